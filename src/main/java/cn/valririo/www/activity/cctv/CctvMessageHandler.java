/*
 * Handles frames and control messages for ActivityCctv on the thread that owns the handler. Case 1
 * converts raw YUV420 data to an RGB565 bitmap and rearranges the layout for the current
 * orientation. Case 2 decodes videoData as an encoded image. Both cases set displayFinished, and
 * codes 968 and 11116 end the activity afterwards. While the activity is exiting, every message
 * except 11116 is dropped.
 */
package cn.valririo.www.activity.cctv;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.valririo.www.a.WeakActivityHandler;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.nio.ByteBuffer;

import vstc2.nativecaller.NativeCaller;

class CctvMessageHandler extends WeakActivityHandler {

	final ActivityCctv activity;

	CctvMessageHandler(ActivityCctv activity, Activity owner) {
		super(owner);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// 退出處理
		if (activity.exiting) {
			// Once exiting, frames are no longer drawn, and only the close code still finishes the
			// activity.
			if (11116 == msg.what) {
				activity.finish();
			}
			return;
		}

		// Messages are also dropped when there is no current activity, it is finishing, or the
		// weakly held owner has been collected.
		if (activity.currentActivity == null || activity.currentActivity.isFinishing()) {
			return;
		}

		if (activityRef.get() == null) {
			return;
		}

		switch (msg.what) {
		// 横屏，竖屏
			case 1:
				if (activity.statusText.getVisibility() == View.VISIBLE) {
					activity.statusText.setVisibility(View.GONE);
				}
				if (activity.progressBar.getVisibility() == View.VISIBLE) {
					activity.progressBar.setVisibility(View.GONE);
				}

				// 视频尺寸纵横比
				float widthToHeightRatio = activity.videoWidth * 1.0F / activity.videoHeight;
				// RGB565 uses 2 bytes per pixel, so 1280x720 needs 1843200 bytes, which
				// copyPixelsFromBuffer then fills into the bitmap.
				byte[] videoDataRGB = new byte[activity.videoWidth * activity.videoHeight * 2];
				NativeCaller.YUV4202RGB565(activity.videoData, videoDataRGB, activity.videoWidth, activity.videoHeight);
				ByteBuffer buffer = ByteBuffer.wrap(videoDataRGB);
				activity.videoBitmap = Bitmap.createBitmap(activity.videoWidth, activity.videoHeight, Bitmap.Config.RGB_565);
				activity.videoBitmap.copyPixelsFromBuffer(buffer);
				activity.videoView.setVisibility(View.GONE);
				activity.standardBitmap = null;
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

					// The button bar's orientation records which arrangement is in place: vertical
					// means the landscape layout, so the views are rebuilt only when the
					// orientation actually changes.
					if (activity.buttonsLayout.getOrientation() == LinearLayout.VERTICAL) {
						// landscape to portrait
						LinearLayout.LayoutParams soundLp = (LinearLayout.LayoutParams) activity.soundRoundLayout.getLayoutParams();
						soundLp.topMargin = 0;
						soundLp.leftMargin = 50;
						activity.soundRoundLayout.setLayoutParams(soundLp);

						activity.buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
						RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						rlp.addRule(RelativeLayout.BELOW, R.id.preview_rl);
						rlp.alignWithParent = false;
						activity.buttonsLayout.setLayoutParams(rlp);

						int hei = (int) (activity.screenWidth / widthToHeightRatio + 0.5F);
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(activity.screenWidth, hei);
						activity.previewLayout.setLayoutParams(layoutParams);

					}

					int hei = (int) (activity.screenWidth / widthToHeightRatio + 0.5F);
					activity.standardBitmap = Bitmap.createScaledBitmap(activity.videoBitmap, activity.screenWidth, hei, true);
					Log.i("ActivityCctv", "竖屏");
				} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

					if (activity.buttonsLayout.getOrientation() != LinearLayout.VERTICAL) {
						// portrait to landscape
						LinearLayout.LayoutParams soundLp = (LinearLayout.LayoutParams) activity.soundRoundLayout.getLayoutParams();
						soundLp.topMargin = 30;
						soundLp.leftMargin = 0;
						activity.soundRoundLayout.setLayoutParams(soundLp);

						activity.buttonsLayout.setOrientation(LinearLayout.VERTICAL);
						activity.buttonsLayout.setBackgroundColor(Color.argb(85, 0, 0, 0));
						RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
						rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						rlp.alignWithParent = true;
						activity.buttonsLayout.setLayoutParams(rlp);

						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
						activity.previewLayout.setLayoutParams(layoutParams);

					}
					// The landscape image is scaled to screenHeight wide by screenWidth high,
					// stretched to fit regardless of the video's aspect ratio.
					activity.standardBitmap = Bitmap.createScaledBitmap(activity.videoBitmap, activity.screenHeight, activity.screenWidth, true);
					Log.i("ActivityCctv", "横屏");
				}
				activity.videoViewStandard.setImageBitmap(activity.standardBitmap);
				activity.videoViewStandard.setVisibility(View.VISIBLE);
				activity.surfaceView.setBackgroundColor(Color.BLACK);
				break;
			// 图片处理
			case 2:
				if (activity.statusText.getVisibility() == View.VISIBLE) {
					activity.statusText.setVisibility(View.GONE);
				}
				if (activity.progressBar.getVisibility() == View.VISIBLE) {
					activity.progressBar.setVisibility(View.GONE);
				}

				activity.glSurfaceView.setVisibility(View.GONE);

				// Decodes frameSize bytes of videoData. On failure the flag is set here because
				// the early return skips the shared one below.
				activity.videoBitmap = BitmapFactory.decodeByteArray(activity.videoData, 0, activity.frameSize);
				if (activity.videoBitmap == null) {
					Log.d("ActivityCctv", "bmp can't be decode...");
					activity.displayFinished = true;
					return;
				}
				
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					activity.videoViewStandard.setVisibility(View.GONE);
					activity.videoView.setVisibility(View.VISIBLE);
					activity.videoView.setImageBitmap(activity.videoBitmap);
				} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					activity.videoViewStandard.setImageBitmap(activity.videoBitmap);
					activity.videoViewStandard.setVisibility(View.VISIBLE);
					activity.videoView.setVisibility(View.GONE);
				}

				if (activity.needSnapshot) {
					activity.needSnapshot = false;

				}
				break;
			default:
				break;
		}

		// Set only for frame messages that reached this point, including case 2 when decoding
		// succeeded.
		if (msg.what == 1 || msg.what == 2) {
			activity.displayFinished = true;
		}
		// Runs for every message after the frame switch; 968 finishes with result code 0 and 11116
		// finishes plainly.
		switch (msg.what) {
			case 968:
				activity.finishWithCode(0);
				break;
			case 11116:
				activity.finish();
				break;
			default:
				break;
		}

		super.handleMessage(msg);
	}
}
