/*
 * Menu for choosing one customer filter. The money, point and birthday entries each open their own
 * picker, with request codes 1271, 1272 and 1273. When a picker finishes with result 0, its min
 * and max strings are copied into a new Intent, which is returned with result 0 before this screen
 * closes, so each visit yields one filter kind. The all-customers entry returns 0 with no Intent,
 * and the return button and back key return 2, which the list screen treats as load nothing.
 */
package cn.valririo.www.activity.customer;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;

public class ActivityCustomerSelector extends BaseActivity implements
        View.OnClickListener {
    private Button returnButton;
    private LinearLayout moneyLayout;
    private LinearLayout pointLayout;
    private LinearLayout birthdayLayout;
    private TextView allText;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_customer_selector);
    }

    @Override
    protected void initViews() {
        returnButton = (Button) findViewById(R.id.return_btn);
        moneyLayout = (LinearLayout) findViewById(R.id.money_ll);
        pointLayout = (LinearLayout) findViewById(R.id.point_ll);
        birthdayLayout = (LinearLayout) findViewById(R.id.birthday_ll);
        allText = (TextView) findViewById(R.id.all_str_tv);
    }

    @Override
    protected void initListeners() {
        returnButton.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        pointLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        allText.setOnClickListener(this);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with result 0 closes this screen with result 0; an unknown code returns
        // an Intent with no extras. Other result codes leave the screen open.
        if (resultCode == 0) { // 操作成功
            Intent returnIntent = new Intent();

            switch (requestCode) {
                case 1271: // 金额查询
                    returnIntent.putExtra("minMoney", data
                            .getStringExtra("minMoney"));
                    returnIntent.putExtra("maxMoney", data
                            .getStringExtra("maxMoney"));
                    break;
                case 1272: // 积分查询
                    returnIntent.putExtra("minPoint", data
                            .getStringExtra("minPoint"));
                    returnIntent.putExtra("maxPoint", data
                            .getStringExtra("maxPoint"));
                    break;
                case 1273: // 生日查询
                    // 只查月份，不看年。
                    returnIntent.putExtra("minBirthday", data
                            .getStringExtra("minBirthday").substring(5));
                    returnIntent.putExtra("maxBirthday", data
                            .getStringExtra("maxBirthday").substring(5));
                    break;
                default:
                    break;
            }

            setResult(0, returnIntent);
            finishWithCode(0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                // 2 makes the list screen skip its reload and keep its current filter.
                setResult(2); // 2表示不加载数据。
                finishWithCode(0);
                break;
            case R.id.money_ll:
                Intent moneyIntent = new Intent(ActivityCustomerSelector.this,
                        ActivityCustomerSelectorMoney.class);
                startActivityForResult(moneyIntent, 1271);
                break;
            case R.id.birthday_ll:
                Intent birthdayIntent = new Intent(
                        ActivityCustomerSelector.this,
                        ActivityCustomerSelectorBirthday.class);
                startActivityForResult(birthdayIntent, 1273);
                break;
            case R.id.point_ll:
                Intent pointIntent = new Intent(ActivityCustomerSelector.this,
                        ActivityCustomerSelectorPoint.class);
                startActivityForResult(pointIntent, 1272);
                break;
            case R.id.all_str_tv: // 全部会员
                // Result 0 without data makes the list screen clear its filter and reload
                // everything.
                setResult(0);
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
                // Back mirrors the return button with result 2, then still passes the event on to
                // the superclass.
                setResult(2);
                finishWithCode(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
