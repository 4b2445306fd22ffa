/*
 * Edits one product's retail price. It reads an SdkProduct from the "sdkProduct" extra and shows
 * its current sell price. On confirm it writes the parsed input into that same product and sends
 * it as a one-item list through a CategoryReportLoader. The handler is created in a field
 * initializer with the activity itself, so it exists before any lifecycle method runs. The return
 * button gives result 1 and the back key result 2.
 */
package cn.valririo.www.activity.product;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CategoryReportLoader;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityProductChangePrice extends BaseActivity implements View.OnClickListener {
    private Button returnBtn;
    private Button okBtn;
    private EditText priceEt;
    private TextView priceTv;
    private Handler handler = new PriceChangeHandler(this);

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_price_change);
        // The extra must be present: initListeners reads product.getSellPrice() with no null
        // check.
        product = (SdkProduct) getIntent().getSerializableExtra("sdkProduct");
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        okBtn = (Button) findViewById(R.id.ok_btn);
        priceEt = (EditText) findViewById(R.id.change_price_et);
        priceTv = (TextView) findViewById(R.id.price_tv);

    }

    @Override
    protected void initListeners() {
        // Shows the raw value from getSellPrice, without formatting it through MoneyFormatter.
        priceTv.setText("原零售价为：" + product.getSellPrice());
        returnBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.return_btn:
                setResult(1);
                finishWithCode(0);
                break;
            case R.id.ok_btn:
                String price = priceEt.getText().toString();
                // Empty input only shows a toast and leaves the product untouched. Any other text
                // goes to MoneyFormatter.parse.
                if (!price.equals("")) {
                    List<SdkProduct> sdkProductList = new ArrayList<>();
                    // The product is changed in place before the request is sent, so this screen's
                    // object carries the new price whatever the request's outcome.
                    product.setSellPrice(MoneyFormatter.parse(price));
                    sdkProductList.add(product);
                    // Each confirm builds a fresh loader, and every one of them shares the same
                    // handler.
                    new CategoryReportLoader(handler).changePrice(sdkProductList);
                } else {
                    Toast.makeText(this, "未输入价格！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes with 2, unlike the return button's 1, and the super call below
                // still runs.
                setResult(2);
                finishWithCode(0);
                break;


            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    SdkProduct product;
}
