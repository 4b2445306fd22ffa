/*
 * Detail screen for one category report passed as a serialized extra: it shows the name, quantity
 * and amount, sorts the report's product rows, lists them through BestSellAdapter, and wires item
 * and back clicks to listener classes given this screen.
 */
package cn.valririo.www.activity.main;

import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.CategoryReport;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;
import cn.valririo.www.util.MoneyFormatter;

import java.math.RoundingMode;
import java.util.Collections;

public class SingleCategoryActivity extends BaseActivity {

	private TextView categoryTitleTv;
	private TextView txBackTextView;
	private TextView ticketCnt;
	private TextView totalMoney;
	private ListView bestSellItemListView;
	CategoryReport report;

	private String categoryKey = "singleCategory";// 报表列表跳转到详情key值

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_singlecategory);
		// The key must match CategoryReportActivity's categoryKey; a missing extra leaves report
		// null, and initListeners then throws.
		report = (CategoryReport) getIntent().getSerializableExtra(categoryKey);
	}

	@Override
	protected void initViews() {
		categoryTitleTv = (TextView) findViewById(R.id.tv_CategoryName);
		txBackTextView = (TextView) findViewById(R.id.tv_back2);
		ticketCnt = (TextView) findViewById(R.id.tv_totalTicket1);
		totalMoney = (TextView) findViewById(R.id.tv_totalMoneyValue1);
		bestSellItemListView = (ListView) findViewById(R.id.lv_sellItems);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initListeners() {
		
		categoryTitleTv.setText(report.getCategoryName());
		// Quantity is shown at two decimals, half up: 2.345 becomes 2.35 and 3 becomes 3.00.
		ticketCnt.setText(report.getTotalQuantity().setScale(2, RoundingMode.HALF_UP).toPlainString());
		totalMoney.setText(MoneyFormatter.format(report.getTotalAmount()));

		// Sorts the report's own list in place by the products' natural order, and the adapter
		// then gets that same list.
		Collections.sort(report.getBestSellProducts());

		BestSellAdapter adapter = new BestSellAdapter(this, report.getBestSellProducts());
		bestSellItemListView.setAdapter(adapter);
		bestSellItemListView.setOnItemClickListener(new SingleItemClickListener(this));

		txBackTextView.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void releaseResources() {

	}

	@Override
	protected void onLoadingShown() {

	}

	@Override
	protected void onLoadingDismissed() {

	}
}
