/*
 * Moves the camera for about one second on a background thread. onPreExecute labels the direction
 * (6 right, 4 left, 0 up, 2 down) and shows the popup centred on anchorView. The worker sends the
 * start code, sleeps 1000 ms and then sends the code one higher to stop. onPostExecute clears
 * ptzRunning and hides the popup.
 */
package cn.valririo.www.activity.cctv;

import android.os.AsyncTask;
import android.view.Gravity;

import vstc2.nativecaller.NativeCaller;

class PtzControlTask extends AsyncTask<Void, Void, Integer> {

	final ActivityCctvNew activity;

	private int direction;

	public PtzControlTask(ActivityCctvNew act, int direction) {
		activity = act;
		this.direction = direction;
	}

	/**
	 * ptzRunning is raised on the worker thread and cleared on the main thread. Any other
	 * direction sends no command but still toggles the flag.
	 */
	protected Integer runPtzCommand(Void... params) {

		activity.ptzRunning = true;

		// 转动一秒后停止
		if (direction == 6) {
			NativeCaller.PPPPPTZControl(activity.deviceId, 6);
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The stop code is start + 1, so 6→7, 4→5, 0→1 and 2→3. An interrupt only cuts the
			// sleep short; the stop is still sent.
			NativeCaller.PPPPPTZControl(activity.deviceId, 7);
		} else if (direction == 4) {
			NativeCaller.PPPPPTZControl(activity.deviceId, 4);
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			NativeCaller.PPPPPTZControl(activity.deviceId, 5);
		} else if (direction == 0) {
			NativeCaller.PPPPPTZControl(activity.deviceId, 0);
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			NativeCaller.PPPPPTZControl(activity.deviceId, 1);
		} else if (direction == 2) {
			NativeCaller.PPPPPTZControl(activity.deviceId, 2);
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			NativeCaller.PPPPPTZControl(activity.deviceId, 3);
		}
		return 0;
	}

	protected void onPtzFinished(Integer result) {
		super.onPostExecute(result);
		activity.ptzRunning = false;
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return runPtzCommand(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onPtzFinished(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (direction == 6) {
			activity.directionText.setText("向右");
		} else if (direction == 4) {
			activity.directionText.setText("向左");
		} else if (direction == 0) {
			activity.directionText.setText("向上");
		} else if (direction == 2) {
			activity.directionText.setText("向下");
		}

		// The popup is dismissed before being shown again, so a showing popup is placed afresh at
		// the centre with the new label.
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
		if (activity.popupWindow != null && !activity.popupWindow.isShowing()) {
			activity.popupWindow.showAtLocation(this.activity.anchorView, Gravity.CENTER, 0, 0);
		}
	}
}
