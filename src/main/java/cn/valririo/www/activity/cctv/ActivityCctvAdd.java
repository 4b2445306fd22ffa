/*
 * Deprecated screen that only shows the activity_cctv_add layout. Back finishes it with code 0
 * through finishWithCode and consumes the key.
 */
package cn.valririo.www.activity.cctv;

import android.view.KeyEvent;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;

@Deprecated
public class ActivityCctvAdd extends BaseActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_cctv_add);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithCode(0);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
