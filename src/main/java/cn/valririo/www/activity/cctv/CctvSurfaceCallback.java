package cn.valririo.www.activity.cctv;

import android.view.SurfaceHolder;

/**
 * The frames are drawn in the image views over the surface, which is only their black backdrop,
 * so its changes need no work.
 */
class CctvSurfaceCallback implements SurfaceHolder.Callback {
    final ActivityCctv activity;

    CctvSurfaceCallback(ActivityCctv activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
