/*
 * Shows the app's version name on a screen that has no interactive behaviour. The layout is set
 * first, then the version text view is looked up, and then its text is filled in from DeviceUtils.
 */
package cn.valririo.www.activity.setting;

import android.view.View;
import android.widget.TextView;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.util.DeviceUtils;
import cn.valririo.www.valririo_seller_mobile_android.R;

public class ActivityAbout extends BaseActivity implements View.OnClickListener {
    private TextView versionTv;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initViews() {
        versionTv = (TextView) findViewById(R.id.version_tv);
    }

    @Override
    protected void initListeners() {
        // This fills in text from the listener hook rather than registering a listener, and it
        // depends on versionTv having already been found in initViews.
        versionTv.setText(""+ DeviceUtils.getVersionName());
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
    public void onClick(View v) {
    }
}
