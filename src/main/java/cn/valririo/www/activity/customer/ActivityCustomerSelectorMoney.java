/*
 * Reads a minimum and a maximum from two text fields and returns them to the caller as strings.
 * The layout and both result keys are instance fields set at construction, so a subclass reuses
 * the whole flow by changing them in its constructor before initContentView runs. Return and Back
 * cancel with result 2 and no data.
 */
package cn.valririo.www.activity.customer;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;

/**
 * Asks for a money range. Returns result 0 with the minMoney/maxMoney strings, or 2 on return
 * or back.
 */
public class ActivityCustomerSelectorMoney extends BaseActivity implements
        View.OnClickListener {
    private Button returnButton;
    private EditText minEdit;
    private EditText maxEdit;
    private Button okButton;
    /** The screen and the result keys; the points screen changes them. */
    int layout = R.layout.activity_customer_selector_money;
    String minKey = "minMoney";
    String maxKey = "maxMoney";

    @Override
    protected void initContentView() {
        // This reads the field rather than a fixed id, so the value a subclass constructor set is
        // the one that gets inflated.
        setContentView(layout);
    }

    @Override
    protected void initViews() {
        returnButton = (Button) findViewById(R.id.return_btn);
        minEdit = (EditText) findViewById(R.id.min_et);
        maxEdit = (EditText) findViewById(R.id.max_et);
        okButton = (Button) findViewById(R.id.ok_btn);
    }

    @Override
    protected void initListeners() {
        returnButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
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
                setResult(2);
                finishWithCode(0);
                break;
            case R.id.ok_btn:
                // The values are trimmed but not parsed or compared here, so any non-empty text
                // goes back, and the minimum may exceed the maximum.
                String min = minEdit.getText().toString().trim();
                String max = maxEdit.getText().toString().trim();
                if (min.length() == 0 || max.length() == 0) {
                    showToast("请输入最小值和最大值");
                    // Breaking out leaves the screen open so the user can fill in the missing
                    // field.
                    break;
                }
                Intent data = new Intent();
                data.putExtra(minKey, min);
                data.putExtra(maxKey, max);
                setResult(0, data);
                finishWithCode(0);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back cancels like the return button does, then still passes the key on to the
                // base class.
                setResult(2);
                finishWithCode(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
