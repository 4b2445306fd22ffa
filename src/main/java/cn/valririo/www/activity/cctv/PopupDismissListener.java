package cn.valririo.www.activity.cctv;

import android.widget.PopupWindow;

/**
 * When the activity's popup reports it was dismissed, calls dismiss on that same popup again.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	final ActivityCctvNew activity;

	PopupDismissListener(ActivityCctvNew act) {
		activity = act;
	}

	@Override
	public void onDismiss() {
		activity.popupWindow.dismiss();
	}

}
