/*
 * Lets the user pick one SdkCategory from a list and hands it back to the caller as the activity
 * result. Setup builds a handler bound to this screen and then a CategoryReportLoader on that
 * handler. It also schedules a one-shot task 100 ms later on a Timer. Tapping a row returns result
 * 0 with the category under "sdkCategory"; the return button and the back key return 2 with no
 * data.
 */
package cn.valririo.www.activity.product;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCategory;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CategoryReportLoader;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;
import java.util.Timer;

public class ActivityCategorySelector extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Button returnBtn;
    private TextView addSupplierTv;
    private Handler handler;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_category_selector);
        // init must run first so that the loader built on the next line receives the new handler
        // rather than null.
        init();
        requestHelper = new CategoryReportLoader(handler);
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        addSupplierTv = (TextView) findViewById(R.id.add_supplier);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);
        addSupplierTv.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // Timer.schedule with only a delay runs the task once, and on the timer's own background
        // thread, not on the UI thread.
        loadTimer.schedule(new DelayedLoadTask(this), 100);

    }

    @Override
    protected void releaseResources() {
        // Cancelling drops the task if its 100 ms have not yet passed and ends the timer thread.
        // This Timer cannot accept new tasks afterwards.
        loadTimer.cancel();
    }

    /**
     * Created together with the activity instance, so each screen owns exactly one timer.
     */
    private final Timer loadTimer = new Timer();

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

            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null or empty list makes the tap a no-op. Otherwise position indexes categories
        // directly, so the list must line up with the rows the ListView shows.
        if (categories != null && categories.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("sdkCategory", categories.get(position));
            setResult(0, intent);
            finishWithCode(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes with result 2 like the return button, and the super call below
                // still runs afterwards.
                setResult(2);
                finishWithCode(0);
                break;


            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void init() {

        handler = new CategorySelectorHandler(this, currentActivity);
    }

    ListView listView;

    List<SdkCategory> categories;

    CategoryReportLoader requestHelper;
}
