/*
 * Shows one row per CategoryReport with its category name, its total amount formatted by
 * MoneyFormatter, and its total quantity rounded half-up to two places. getCount leaves out
 * reports whose best-selling product list is empty, and getView hides their rows with GONE. Other
 * rows are set back to visible, since a recycled row may have been hidden. Row subviews are cached
 * in a CategoryReportViewHolder stored as the view tag.
 */
package cn.valririo.www.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.CategoryReport;
import cn.valririo.www.util.CollectionUtil;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.RoundingMode;
import java.util.List;

public class CategoryReportAdapter extends BaseAdapter {

    List<CategoryReport> categoryReports;
    Context context;
    /**
     * Holds the report bound by the most recent getView call; each call overwrites it and reads it
     * only within that call.
     */
    CategoryReport categoryReport;

    public CategoryReportAdapter(List<CategoryReport> categoryReports, Context context) {
        this.categoryReports = categoryReports;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts reports with at least one best-selling product; if 2 of 5 reports have products,
        // this returns 2.
        int num = 0;
        for (CategoryReport categoryReport : categoryReports) {
            if (CollectionUtil.isNotEmpty(categoryReport.getBestSellProducts())) {
                ++num;
            }
        }
        return num;
    }

    @Override
    public Object getItem(int position) {
        return categoryReports.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CategoryReportViewHolder categoryViewHolder;

        categoryReport = categoryReports.get(position);
        if (convertView == null) {
            categoryViewHolder = new CategoryReportViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_categoryreport, null);
            convertView.setMinimumHeight(70);
            categoryViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_categoryName);
            categoryViewHolder.moneyView = (TextView) convertView.findViewById(R.id.tv_moneyValue2);
            categoryViewHolder.quantityView = (TextView) convertView.findViewById(R.id.tv_ticketKey);
            convertView.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryReportViewHolder) convertView.getTag();
        }

        if (CollectionUtil.isNotEmpty(categoryReport.getBestSellProducts())) {
            categoryViewHolder.nameView.setText(categoryReport.getCategoryName());
            categoryViewHolder.moneyView.setText("￥" + MoneyFormatter.format(categoryReport.getTotalAmount()));
            // For example, a total quantity of 12.345 shows as 12.35 after the label.
            categoryViewHolder.quantityView.setText("销量：" + categoryReport.getTotalQuantity().setScale(2, RoundingMode.HALF_UP).toPlainString());
            convertView.setVisibility(View.VISIBLE);
        } else {
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
