/*
 * Cancel listener for BaseActivity's network-error dialog; cancelling forwards to
 * onDialogDismissed, which dismisses any loading popup.
 */
package cn.valririo.www.a;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {

	final BaseActivity outerActivity;

	CancelDialogListener(BaseActivity activity) {
		outerActivity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		outerActivity.onDialogDismissed();
	}

}
