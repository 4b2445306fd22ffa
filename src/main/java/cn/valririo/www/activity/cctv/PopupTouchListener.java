package cn.valririo.www.activity.cctv;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dismisses the activity's popup on a touch outside it, returning false so the event is not
 * consumed.
 */
class PopupTouchListener implements View.OnTouchListener {

	final ActivityCctvNew activity;

	PopupTouchListener(ActivityCctvNew act) {
		activity = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			activity.popupWindow.dismiss();
		}
		return false;
	}

}
