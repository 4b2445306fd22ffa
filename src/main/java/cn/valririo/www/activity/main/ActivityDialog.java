/*
 * Screen that only shows the activity_dialog layout, with no views or listeners wired, and
 * finishes when the back key is pressed.
 */
package cn.valririo.www.activity.main;

import android.view.KeyEvent;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;

/**
 * 对话框Activity
 */
public class ActivityDialog extends BaseActivity {
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_dialog);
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
			// finishWithCode runs before the key is also passed to the base handler.
			finishWithCode(0);
			break;
		default:
			break;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
