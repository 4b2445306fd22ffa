/*
 * Turns each camera frame message into something on screen. Code 1 carries a raw YUV420 frame that
 * native code converts to RGB565, and code 2 carries encoded image bytes that BitmapFactory
 * decodes. Before drawing, it syncs the resolution checkboxes with the activity's current choice,
 * or restores the per-camera state kept in the static savedStates map. All state lives in fields
 * of the owning ActivityCctvNew, which the handler reads and writes directly. After a code 1 or 2
 * message it sets frameConsumed to mark the shared videoData buffer as drawn.
 */
package cn.valririo.www.activity.cctv;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.nio.ByteBuffer;

import cn.valririo.www.log.ToastUtil;
import vstc2.nativecaller.NativeCaller;

/**
 * The no-argument super constructor binds this handler to the looper of the thread that creates
 * it, so it must be built on a thread that has a looper or construction throws. The view calls
 * below need that looper to be the UI thread.
 */
class CctvFrameHandler extends Handler {
    /**
     * The activity whose frame buffer, size fields, flags and views each message reads and
     * changes.
     */
    final ActivityCctvNew activity;

    CctvFrameHandler(ActivityCctvNew activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Only the two frame codes reveal the player views; other codes still reach the
        // frameReceived step below but draw nothing.
        if(message.what == 1 || message.what == 2) {
            ToastUtil.log("TTTTT setViewVisible");
            this.activity.setViewVisible();
        }

        // Latched to true by the first message of any code and never reset here.
        if(!this.activity.frameReceived) {
            this.activity.frameReceived = true;
        }

        switch(message.what) {
            case 1:
                // The checkbox is chosen in one of three ways. With no saved states at all, it
                // follows resolutionIndex. If this camera has a saved entry, restoreSavedState
                // takes over. If other cameras have entries but this one does not, it again
                // follows resolutionIndex. An index outside 0..5 leaves every flag as it was.
                if(ActivityCctvNew.savedStates.size() == 0) {
                    // Exactly one of the six flags becomes true, and only the matching view is
                    // refreshed; the other five views are not redrawn here.
                    if(this.activity.resolutionIndex == 0) {
                        this.activity.resolution0Checked = true;
                        this.activity.resolution2Checked = false;
                        this.activity.resolution1Checked = false;
                        this.activity.resolution3Checked = false;
                        this.activity.resolution5Checked = false;
                        this.activity.resolution4Checked = false;
                        this.activity.updateResolutionView(this.activity.resolution0View, this.activity.resolution0Checked);
                    } else if(this.activity.resolutionIndex == 1) {
                        this.activity.resolution0Checked = false;
                        this.activity.resolution2Checked = false;
                        this.activity.resolution1Checked = true;
                        this.activity.resolution3Checked = false;
                        this.activity.resolution5Checked = false;
                        this.activity.resolution4Checked = false;
                        this.activity.updateResolutionView(this.activity.resolution1View, this.activity.resolution1Checked);
                    } else if(this.activity.resolutionIndex == 2) {
                        this.activity.resolution0Checked = false;
                        this.activity.resolution2Checked = true;
                        this.activity.resolution1Checked = false;
                        this.activity.resolution3Checked = false;
                        this.activity.resolution5Checked = false;
                        this.activity.resolution4Checked = false;
                        this.activity.updateResolutionView(this.activity.resolution2View, this.activity.resolution2Checked);
                    } else if(this.activity.resolutionIndex == 3) {
                        this.activity.resolution0Checked = false;
                        this.activity.resolution2Checked = false;
                        this.activity.resolution1Checked = false;
                        this.activity.resolution3Checked = true;
                        this.activity.resolution5Checked = false;
                        this.activity.resolution4Checked = false;
                        this.activity.updateResolutionView(this.activity.resolution3View, this.activity.resolution3Checked);
                        this.activity.resolutionIndex = 3;
                    } else if(this.activity.resolutionIndex == 4) {
                        this.activity.resolution0Checked = false;
                        this.activity.resolution2Checked = false;
                        this.activity.resolution1Checked = false;
                        this.activity.resolution3Checked = false;
                        this.activity.resolution5Checked = false;
                        this.activity.resolution4Checked = true;
                        this.activity.updateResolutionView(this.activity.resolution4View, this.activity.resolution4Checked);
                    } else if(this.activity.resolutionIndex == 5) {
                        this.activity.resolution0Checked = false;
                        this.activity.resolution2Checked = false;
                        this.activity.resolution1Checked = false;
                        this.activity.resolution3Checked = false;
                        this.activity.resolution5Checked = true;
                        this.activity.resolution4Checked = false;
                        this.activity.updateResolutionView(this.activity.resolution5View, this.activity.resolution5Checked);
                    }
                } else if(ActivityCctvNew.savedStates.containsKey(this.activity.cameraIndex)) {
                    this.activity.restoreSavedState();
                } else if(this.activity.resolutionIndex == 0) {
                    this.activity.resolution0Checked = true;
                    this.activity.resolution2Checked = false;
                    this.activity.resolution1Checked = false;
                    this.activity.resolution3Checked = false;
                    this.activity.resolution5Checked = false;
                    this.activity.resolution4Checked = false;
                    this.activity.updateResolutionView(this.activity.resolution0View, this.activity.resolution0Checked);
                } else if(this.activity.resolutionIndex == 1) {
                    this.activity.resolution0Checked = false;
                    this.activity.resolution2Checked = false;
                    this.activity.resolution1Checked = true;
                    this.activity.resolution3Checked = false;
                    this.activity.resolution5Checked = false;
                    this.activity.resolution4Checked = false;
                    this.activity.updateResolutionView(this.activity.resolution1View, this.activity.resolution1Checked);
                } else if(this.activity.resolutionIndex == 2) {
                    this.activity.resolution0Checked = false;
                    this.activity.resolution2Checked = true;
                    this.activity.resolution1Checked = false;
                    this.activity.resolution3Checked = false;
                    this.activity.resolution5Checked = false;
                    this.activity.resolution4Checked = false;
                    this.activity.updateResolutionView(this.activity.resolution2View, this.activity.resolution2Checked);
                } else if(this.activity.resolutionIndex == 3) {
                    this.activity.resolution0Checked = false;
                    this.activity.resolution2Checked = false;
                    this.activity.resolution1Checked = false;
                    this.activity.resolution3Checked = true;
                    this.activity.resolution5Checked = false;
                    this.activity.resolution4Checked = false;
                    this.activity.updateResolutionView(this.activity.resolution3View, this.activity.resolution3Checked);
                    this.activity.resolutionIndex = 3;
                } else if(this.activity.resolutionIndex == 4) {
                    this.activity.resolution0Checked = false;
                    this.activity.resolution2Checked = false;
                    this.activity.resolution1Checked = false;
                    this.activity.resolution3Checked = false;
                    this.activity.resolution5Checked = false;
                    this.activity.resolution4Checked = true;
                    this.activity.updateResolutionView(this.activity.resolution4View, this.activity.resolution4Checked);
                } else if(this.activity.resolutionIndex == 5) {
                    this.activity.resolution0Checked = false;
                    this.activity.resolution2Checked = false;
                    this.activity.resolution1Checked = false;
                    this.activity.resolution3Checked = false;
                    this.activity.resolution5Checked = true;
                    this.activity.resolution4Checked = false;
                    this.activity.updateResolutionView(this.activity.resolution5View, this.activity.resolution5Checked);
                }

                // Convert the YUV420 frame to an RGB565 bitmap
                byte[] rgbData = new byte[this.activity.videoWidth * this.activity.videoHeight * 2];
                // RGB565 uses two bytes per pixel, so rgbData holds width*height*2 bytes; a
                // 640x480 frame needs 614400. The native call fills it from videoData, which must
                // hold a full frame at the current videoWidth and videoHeight.
                NativeCaller.YUV4202RGB565(this.activity.videoData, rgbData, this.activity.videoWidth, this.activity.videoHeight);
                ByteBuffer buffer = ByteBuffer.wrap(rgbData);
                // A new bitmap is allocated for every frame and replaces frameBitmap.
                // copyPixelsFromBuffer reads from position zero, which is where wrap() leaves the
                // buffer.
                this.activity.frameBitmap = Bitmap.createBitmap(this.activity.videoWidth, this.activity.videoHeight, Bitmap.Config.RGB_565);
                this.activity.frameBitmap.copyPixelsFromBuffer(buffer);
                // Display size in pixels, used only by the landscape branch to stretch the frame
                // over the whole screen.
                int width = this.activity.getWindowManager().getDefaultDisplay().getWidth();
                int height = this.activity.getWindowManager().getDefaultDisplay().getHeight();
                // The still-image view is hidden because raw frames are drawn into videoView or as
                // the layout background instead.
                this.activity.jpegView.setVisibility(View.GONE);
                Bitmap scaled;
                if(this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Scaling to the video's own size keeps the native pixel count, and the layout
                    // params then size the view. The width is displayWidth*4/3, and the height
                    // keeps the video aspect against displayWidth, multiplying first so integer
                    // division loses less. For example, a 640x480 video on a 720-wide display
                    // gives a centred 960x540 view.
                    scaled = Bitmap.createScaledBitmap(this.activity.frameBitmap, this.activity.videoWidth, this.activity.videoHeight, true);
                    android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(this.activity.displayWidth * 4 / 3, this.activity.videoHeight * this.activity.displayWidth / this.activity.videoWidth);
                    params.gravity = Gravity.CENTER;
                    this.activity.videoView.setLayoutParams(params);
                    this.activity.videoView.setVisibility(View.VISIBLE);
                    this.activity.videoView.setImageBitmap(scaled);
                    this.activity.playerLayout.setBackgroundColor(Color.BLACK);
                } else if(this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the frame is stretched to the full display size, ignoring
                    // aspect ratio, and set as playerLayout's background while videoView is
                    // hidden. If the orientation is neither value, nothing is drawn, but the frame
                    // still counts as consumed.
                    scaled = Bitmap.createScaledBitmap(this.activity.frameBitmap, width, height, true);
                    this.activity.playerLayout.setVisibility(View.VISIBLE);
                    this.activity.videoView.setVisibility(View.GONE);
                    BitmapDrawable drawable = new BitmapDrawable(scaled);
                    this.activity.playerLayout.setBackgroundDrawable(drawable);
                }
                break;
            case 2:
                // Same three-way checkbox choice as code 1, but with two flags; a resolutionIndex
                // other than 0 or 1 changes nothing.
                if(ActivityCctvNew.savedStates.size() == 0) {
                    if(this.activity.resolutionIndex == 1) {
                        this.activity.mjpegResolution1Checked = true;
                        this.activity.mjpegResolution0Checked = false;
                        this.activity.updateResolutionView(this.activity.mjpegResolution1View, this.activity.mjpegResolution1Checked);
                    } else if(this.activity.resolutionIndex == 0) {
                        this.activity.mjpegResolution0Checked = true;
                        this.activity.mjpegResolution1Checked = false;
                        this.activity.updateResolutionView(this.activity.mjpegResolution0View, this.activity.mjpegResolution0Checked);
                    }
                } else if(ActivityCctvNew.savedStates.containsKey(this.activity.cameraIndex)) {
                    this.activity.restoreSavedState();
                } else if(this.activity.resolutionIndex == 1) {
                    this.activity.mjpegResolution1Checked = true;
                    this.activity.mjpegResolution0Checked = false;
                    this.activity.updateResolutionView(this.activity.mjpegResolution1View, this.activity.mjpegResolution1Checked);
                } else if(this.activity.resolutionIndex == 0) {
                    this.activity.mjpegResolution0Checked = true;
                    this.activity.mjpegResolution1Checked = false;
                    this.activity.updateResolutionView(this.activity.mjpegResolution0View, this.activity.mjpegResolution0Checked);
                }

                // Only the first videoDataLength bytes are decoded. A null result means the bytes
                // did not form a decodable image. frameConsumed is set before the early return
                // because that return skips the final step at the bottom.
                this.activity.frameBitmap = BitmapFactory.decodeByteArray(this.activity.videoData, 0, this.activity.videoDataLength);
                if(this.activity.frameBitmap == null) {
                    Log.d("ActivityCctvNew", "bmp can\'t be decode...");
                    this.activity.frameConsumed = true;
                    return;
                }

                // Portrait shows the decoded image in jpegView and landscape shows it in
                // videoView; unlike code 1, the bitmap is shown without rescaling.
                if(this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.activity.videoView.setVisibility(View.GONE);
                    this.activity.jpegView.setVisibility(View.VISIBLE);
                    this.activity.jpegView.setImageBitmap(this.activity.frameBitmap);
                } else if(this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.activity.videoView.setImageBitmap(this.activity.frameBitmap);
                    this.activity.videoView.setVisibility(View.VISIBLE);
                    this.activity.jpegView.setVisibility(View.GONE);
                }

                // firstFrame is cleared only by a successfully decoded code 2 frame; code 1 frames
                // leave it set.
                if(this.activity.firstFrame) {
                    this.activity.firstFrame = false;
                }
                break;
            default:
                break;
        }

        // Runs for both frame codes after drawing, except on the code 2 decode failure, which sets
        // the flag itself.
        if(message.what == 1 || message.what == 2) {
            this.activity.frameConsumed = true;
        }
    }
}
