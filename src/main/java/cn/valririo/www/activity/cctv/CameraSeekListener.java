/*
 * When the user lets go of the bar, the progress becomes ActivityCctvNew's brightness (type 1) or
 * contrast (type 2) and is sent with the same control code; other types do nothing.
 */
package cn.valririo.www.activity.cctv;

import android.widget.SeekBar;

import vstc2.nativecaller.NativeCaller;

class CameraSeekListener implements SeekBar.OnSeekBarChangeListener {

	final ActivityCctvNew activity;

	final int controlType;

	CameraSeekListener(ActivityCctvNew act, int type) {
		activity = act;
		controlType = type;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int value = seekBar.getProgress();
		switch (controlType) {
			case 1:
				activity.brightness = value;
				NativeCaller.PPPPCameraControl(activity.deviceId, 1, activity.brightness);
				break;

			case 2:
				activity.contrast = value;
				NativeCaller.PPPPCameraControl(activity.deviceId, 2, activity.contrast);
				break;

		}
	}
}
