/*
 * Takes a keyword, sends it to CategoryReportLoader, and shows the matches through
 * SearchResultAdapter over the shared results list, which ProductSearchHandler fills from the
 * loader's replies. The search button and list taps are unhooked while loading is shown and hooked
 * again when it ends. As a result, a second search or pick cannot start while one is in flight. A
 * tap either opens ActivityProductDetail or, when the screen was opened from the scanner, asks the
 * loader for the full product.
 */
package cn.valririo.www.activity.product;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ProductSearchResult;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CategoryReportLoader;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the shop's products by name or barcode. A picked product opens its detail screen; when
 * opened from the scanner ("from" 1123) it goes on to stock-in instead and this screen closes, so
 * the scan loop continues.
 */
public class ActivityProductSearch extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Button returnBtn;
    private Button searchBtn;
    private EditText searchEt;
    private ListView resultLv;
    private Handler handler;

    /**
     * Holds the value of the "from" extra, which is 0 when absent. Only 1123 changes what a tap
     * does.
     */
    int fromCode;
    /**
     * This list is final and shared with the adapter, so it must be filled in place and never
     * replaced.
     */
    final List<ProductSearchResult> results = new ArrayList<>();
    SearchResultAdapter adapter;
    CategoryReportLoader productLoader;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_product_search);
        fromCode = getIntent().getIntExtra("from", 0);
        handler = new ProductSearchHandler(this);
        productLoader = new CategoryReportLoader(handler);
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        searchBtn = (Button) findViewById(R.id.search_btn);
        searchEt = (EditText) findViewById(R.id.search_et);
        resultLv = (ListView) findViewById(R.id.result_lv);
    }

    @Override
    protected void initListeners() {
        adapter = new SearchResultAdapter(this, results);
        resultLv.setAdapter(adapter);
        returnBtn.setOnClickListener(this);
        // Hooks the search button and list taps at start, the same way they are hooked again after
        // each load ends.
        onLoadingDismissed();
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onLoadingShown() {
        searchBtn.setOnClickListener(null);
        resultLv.setOnItemClickListener(null);
    }

    @Override
    protected void onLoadingDismissed() {
        searchBtn.setOnClickListener(this);
        resultLv.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finishWithCode(0);
                break;
            case R.id.search_btn:
                String keyword = searchEt.getText().toString().trim();
                // The text is trimmed first, so a keyword of only spaces also gets the prompt
                // instead of starting a search.
                if (keyword.equals("")) {
                    showToast("请输入商品名称或条码！");
                } else {
                    productLoader.search(keyword);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes results directly, which holds only while the list view has no
        // header rows.
        ProductSearchResult result = results.get(position);
        if (fromCode == 1123) {
            // Stock-in needs the whole product; ProductSearchHandler goes on when it arrives.
            productLoader.loadProduct(result.getUid());
        } else {
            Intent intent = new Intent(this, ActivityProductDetail.class);
            intent.putExtra("productUid", result.getUid());
            startActivity(intent);
        }
    }
}
