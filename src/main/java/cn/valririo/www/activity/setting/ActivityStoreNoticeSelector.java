/*
 * Screen that lets the user pick a notice filter and returns the choice to the caller. Each of the
 * three rows finishes with RESULT_OK and an int "filter" extra: 0 for all notices, 1 for effective
 * and 2 for expired. ActivityStoreNoticeList maps that value to its label and passes it to the
 * notice request. The return button finishes with RESULT_CANCELED and no data, so the list keeps
 * its current filter.
 */
package cn.valririo.www.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;

/**
 * 通知选择筛选条件
 */
public class ActivityStoreNoticeSelector extends BaseActivity implements View.OnClickListener {

    private Button returnButton;
    private LinearLayout allLayout;
    private LinearLayout effectiveLayout;
    private LinearLayout expiredLayout;

    @Override
    protected void initContentView(){
        setContentView(R.layout.activity_store_notice_selector);
    }

    @Override
    protected void initViews(){
        returnButton = (Button) findViewById(R.id.return_btn);
        allLayout = (LinearLayout) findViewById(R.id.all_ll);
        effectiveLayout = (LinearLayout) findViewById(R.id.effective_ll);
        expiredLayout = (LinearLayout) findViewById(R.id.expired_ll);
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
    protected void initListeners(){
        returnButton.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        effectiveLayout.setOnClickListener(this);
        expiredLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Declared once and built fresh in each row's case, so a result carries only its own
        // filter value.
        Intent intent;
        switch(v.getId()){
            case R.id.return_btn:
                //返回
                setResult(RESULT_CANCELED);
                finishWithCode(0);
                break;
            // These filter values must match the cases in
            // ActivityStoreNoticeList.onActivityResult, or the label will not change there.
            case R.id.all_ll:
                //选择全部通知
                intent = new Intent();
                intent.putExtra("filter", 0);
                setResult(RESULT_OK, intent);
                finishWithCode(0);
                break;
            case R.id.effective_ll:
                //选择有效通知
                intent = new Intent();
                intent.putExtra("filter", 1);
                setResult(RESULT_OK, intent);
                finishWithCode(0);
                break;
            case R.id.expired_ll:
                //选择过期通知
                intent = new Intent();
                intent.putExtra("filter", 2);
                setResult(RESULT_OK, intent);
                finishWithCode(0);
                break;
        }
    }
}
