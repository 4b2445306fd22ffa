/*
 * Lists store notices and opens the edit screen to add a notice or view one. A StoreNoticeRequest
 * bound to StoreNoticeHandler loads the data, while a scroll listener and a delayed
 * LoadNoticeRunnable, both given this activity, drive the loading. The filter screen and the edit
 * screen both report back through onActivityResult. There the code clears noticeAdapter and calls
 * queryNotices(null) again.
 */
package cn.valririo.www.activity.setting;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.StoreNotice;
import cn.garravan.valririo.sdk.v3.vo.SdkStoreNotice;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.StoreNoticeRequest;
import cn.valririo.www.valririo_seller_mobile_android.R;

/**
 * 门店通知列表
 */
public class ActivityStoreNoticeList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Button returnButton;
    private Button addNoticeButton;
    ListView noticeListView;
    private RelativeLayout filterLayout;
    private TextView conditionTextView;

    /**
     * Left package-private, unlike the widgets above, so that classes in this package that are
     * given this activity can reach it.
     */
    StoreNoticeRequest noticeRequest;
    SdkStoreNotice storeNotice;
    StoreNoticeAdapter noticeAdapter;

    Handler handler = new StoreNoticeHandler(this);

    @Override
    protected void initContentView(){
        setContentView(R.layout.activity_store_notice_list);

        noticeRequest = new StoreNoticeRequest(handler);
        // Taken from the base class before initListeners, which adds it as the list footer.
        loadingView = getLoadingView();

    }

    @Override
    protected void initViews(){
        returnButton = (Button) findViewById(R.id.return_btn);
        addNoticeButton = (Button) findViewById(R.id.add_notice_btn);
        noticeListView = (ListView) findViewById(R.id.notice_lv);
        filterLayout = (RelativeLayout) findViewById(R.id.selector_rl);
        conditionTextView = (TextView) findViewById(R.id.condition_tv);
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
        addNoticeButton.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        noticeListView.setOnItemClickListener(this);

        conditionTextView.setText("全部通知");
        // The footer is added before setAdapter, which older Android versions require for footer
        // views.
        noticeListView.addFooterView(loadingView);
        // The list has no adapter until notices have loaded.
        noticeListView.setAdapter(null);

        noticeListView.setOnScrollListener(new StoreNoticeScrollListener(this));

        // The first query starts 100 ms after the listeners are set, rather than inside
        // initListeners itself.
        handler.postDelayed(new LoadNoticeRunnable(this), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        if(requestCode == 1270){
            //选择筛选条件结果
            if(resultCode == RESULT_OK){
                // Gets -1 when the extra is absent. That value leaves the label unchanged but is
                // still stored as the request's filter.
                int filter = data.getIntExtra("filter", -1);
                switch (filter){
                    case 1:
                        conditionTextView.setText("有效通知");
                        break;
                    case 2:
                        conditionTextView.setText("过期通知");
                        break;
                    case 0:
                        conditionTextView.setText("全部通知");
                        break;
                    default:
                        break;
                }
                noticeAdapter = null;
                // The filter is set on the request before querying, so this query and any later
                // page loads use it.
                noticeRequest.filter = filter;
                noticeRequest.queryNotices(null);
            }
        }else if(requestCode == 1271){
            //新增门店通知后刷新列表
            if(resultCode == RESULT_OK){
                noticeAdapter = null;
                noticeRequest.queryNotices(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.return_btn:
                //返回
                setResult(RESULT_CANCELED);
                finishWithCode(0);
                break;
            case R.id.selector_rl:
                //筛选条件
                Intent intent = new Intent(this, ActivityStoreNoticeSelector.class);
                startActivityForResult(intent, 1270);
                break;
            case R.id.add_notice_btn:
                //新增门店通知
                intent = new Intent(this, ActivityStoreNoticeEdit.class);
                startActivityForResult(intent, 1271);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //查看门店通知
        if(noticeAdapter != null && storeNotice != null && storeNotice.getResult() != null && storeNotice.getResult().size() > 0){
            // Reached only after a load has produced an adapter and a non-empty result list.
            StoreNotice notice = (StoreNotice) noticeAdapter.getItem(position);
            Intent intent = new Intent(this, ActivityStoreNoticeEdit.class);
            intent.putExtra("notice", notice);
            // Uses the same request code as adding a notice, so a RESULT_OK from this screen, such
            // as after a delete, also reloads the list.
            startActivityForResult(intent, 1271);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // finishWithCode runs first, and the event is still passed on to the default key
            // handling.
            case KeyEvent.KEYCODE_BACK://返回键
                finishWithCode(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
