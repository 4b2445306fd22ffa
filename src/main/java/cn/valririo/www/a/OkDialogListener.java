/*
 * Positive-button listener for the network-error dialog; a click forwards to onDialogDismissed,
 * which closes the loading popup.
 */
package cn.valririo.www.a;

import android.content.DialogInterface;

class OkDialogListener implements DialogInterface.OnClickListener {

	final BaseActivity outerActivity;

	OkDialogListener(BaseActivity activity) {
		outerActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		outerActivity.onDialogDismissed();
	}

}
