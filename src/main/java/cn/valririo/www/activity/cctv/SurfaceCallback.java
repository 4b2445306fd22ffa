package cn.valririo.www.activity.cctv;

import android.view.SurfaceHolder;

import vstc2.nativecaller.NativeCaller;

/**
 * When its own surface changes, starts the live stream at 10 fps unless it has already started;
 * destroying the surface finishes the activity.
 */
class SurfaceCallback implements SurfaceHolder.Callback {

	final ActivityCctvNew activity;

	SurfaceCallback(ActivityCctvNew act) {
		activity = act;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		if (holder == activity.surfaceHolder) {
			if (activity.livestreamStarted) {
				return;
			}
			activity.livestreamFps = 10;
			NativeCaller.StartPPPPLivestream(activity.deviceId, activity.livestreamFps, 1);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		activity.finish();
	}

}
