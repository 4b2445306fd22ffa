/*
 * Shows one camera's stream and lets the user change resolution, brightness and contrast, and pan
 * or tilt. onCreate wires the views, the direction popup and two handlers, then registers this
 * object with BridgeService so native callbacks reach it. callBackVideoData stores each frame in
 * shared fields and posts it to frameHandler, dropping frames that arrive while frameConsumed is
 * false. A connection state above 2 reported through BSMsgNotifyData goes to disconnectHandler,
 * and onPause stops the stream.
 */
package cn.valririo.www.activity.cctv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;
import cn.valririo.www.valririo_seller_mobile_android.R;

import com.ipcamer.api.BridgeService;

import java.util.HashMap;
import java.util.Map;

import vstc2.nativecaller.NativeCaller;

/**
 * Live view of a camera that is already connected, with a choice of resolution, brightness and
 * contrast, and pan/tilt steps of one second. Extras: "sdkCctv" and "cameraIndex". The live
 * stream starts when the surface is ready (SurfaceCallback); frames are drawn by CctvFrameHandler.
 */
public class ActivityCctvNew extends Activity
        implements BridgeService.IpcamClientInterface, BridgeService.PlayInterface, View.OnClickListener {

    /** The resolution last chosen for each camera index, while the app runs. */
    static Map<Integer, Integer> savedStates = new HashMap<Integer, Integer>();

    /**
     * Taken from the "sdkCctv" extra; passed to every NativeCaller call and used to ignore other
     * devices' events.
     */
    String deviceId;
    int cameraIndex;
    /**
     * Index of the chosen resolution, written by chooseResolution and restoreSavedState and also
     * stored per camera in savedStates.
     */
    int resolutionIndex = 0;
    boolean resolution0Checked, resolution1Checked, resolution2Checked, resolution3Checked,
            resolution4Checked, resolution5Checked, mjpegResolution0Checked, mjpegResolution1Checked;
    TextView resolution0View, resolution1View, resolution2View, resolution3View, resolution4View,
            resolution5View, mjpegResolution0View, mjpegResolution1View;

    FrameLayout playerLayout;
    ImageView videoView;
    ImageView jpegView;
    SurfaceHolder surfaceHolder;
    View anchorView;
    TextView directionText;
    PopupWindow popupWindow;
    int displayWidth;
    int brightness;
    int contrast;

    /**
     * Written by callBackVideoData and read when frameHandler handles message 1 or 2; they are
     * replaced only while frameConsumed is true.
     */
    byte[] videoData;
    int videoDataLength;
    int videoWidth;
    int videoHeight;
    Bitmap frameBitmap;
    boolean frameReceived = false;
    /** Frame gate: a frame is taken only after the last one was drawn. */
    boolean frameConsumed = true;
    boolean firstFrame = true;
    boolean livestreamStarted = false;
    int livestreamFps;
    /**
     * startPtz ignores taps while this is true, so pan/tilt steps do not overlap.
     */
    boolean ptzRunning = false;

    /**
     * Set from each frame's codec flag; restoreSavedState uses it to pick the two MJPEG views or
     * the six H.264 views.
     */
    private boolean mjpeg;
    private ProgressBar progressBar;
    private Handler frameHandler;
    private Handler disconnectHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or they all return null.
        setContentView(R.layout.activity_cctv_new);

        // The extra must be present; a missing one makes this throw a NullPointerException before
        // any view is set up.
        deviceId = ((SdkCameraSetting) getIntent().getSerializableExtra("sdkCctv")).getDeviceId();
        // Defaults to 0 when the extra is absent, which is also the key used in savedStates.
        cameraIndex = getIntent().getIntExtra("cameraIndex", 0);
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();

        playerLayout = (FrameLayout) findViewById(R.id.player_fl);
        videoView = (ImageView) findViewById(R.id.video_iv);
        jpegView = (ImageView) findViewById(R.id.jpeg_iv);
        progressBar = (ProgressBar) findViewById(R.id.loading_pb);
        // Each of the eight resolution views gets this activity as its click listener; onClick
        // maps their ids to indexes.
        resolution0View = resolutionView(R.id.resolution0_tv);
        resolution1View = resolutionView(R.id.resolution1_tv);
        resolution2View = resolutionView(R.id.resolution2_tv);
        resolution3View = resolutionView(R.id.resolution3_tv);
        resolution4View = resolutionView(R.id.resolution4_tv);
        resolution5View = resolutionView(R.id.resolution5_tv);
        mjpegResolution0View = resolutionView(R.id.mjpeg_resolution0_tv);
        mjpegResolution1View = resolutionView(R.id.mjpeg_resolution1_tv);
        findViewById(R.id.ptz_up).setOnClickListener(this);
        findViewById(R.id.ptz_down).setOnClickListener(this);
        findViewById(R.id.ptz_left).setOnClickListener(this);
        findViewById(R.id.ptz_right).setOnClickListener(this);
        ((SeekBar) findViewById(R.id.brightness_sb)).setOnSeekBarChangeListener(new CameraSeekListener(this, 1));
        ((SeekBar) findViewById(R.id.contrast_sb)).setOnSeekBarChangeListener(new CameraSeekListener(this, 2));

        surfaceHolder = ((SurfaceView) findViewById(R.id.play_sv)).getHolder();
        surfaceHolder.addCallback(new SurfaceCallback(this));

        // The direction popup shows over the picture while a pan/tilt step runs.
        anchorView = playerLayout;
        directionText = new TextView(this);
        // WRAP_CONTENT sizes the popup to the direction text it holds.
        popupWindow = new PopupWindow(directionText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));

        // Both handlers exist before the registration below, so a callback arriving right after
        // registering finds them set.
        frameHandler = new CctvFrameHandler(this);
        disconnectHandler = new DisconnectHandler(this);
        BridgeService.setIpcamClientInterface(this);
        BridgeService.setPlayInterface(this);
    }

    /**
     * Finds a resolution view and registers this activity for its clicks in one step.
     */
    private TextView resolutionView(int id) {
        TextView view = (TextView) findViewById(id);
        view.setOnClickListener(this);
        return view;
    }

    /** The first frame hides the progress bar. */
    void setViewVisible() {
        progressBar.setVisibility(View.GONE);
    }

    /** Marks one resolution choice; the others are cleared. */
    void updateResolutionView(TextView view, boolean checked) {
        // All eight views are cleared first, so passing checked false leaves none marked.
        for (TextView v : new TextView[]{resolution0View, resolution1View, resolution2View, resolution3View,
                resolution4View, resolution5View, mjpegResolution0View, mjpegResolution1View}) {
            v.setSelected(false);
        }
        view.setSelected(checked);
    }

    /** Marks the resolution saved for this camera index. */
    void restoreSavedState() {
        // Precondition: an entry for cameraIndex must exist, since unboxing a missing one throws a
        // NullPointerException.
        resolutionIndex = savedStates.get(cameraIndex);
        TextView[] views = mjpeg ? new TextView[]{mjpegResolution0View, mjpegResolution1View}
                : new TextView[]{resolution0View, resolution1View, resolution2View, resolution3View, resolution4View, resolution5View};
        // Example: index 4 saved under H.264, then MJPEG frames arrive; 4 is not below 2, so
        // nothing is marked.
        if (resolutionIndex < views.length) {
            updateResolutionView(views[resolutionIndex], true);
        }
    }

    @Override
    public void onClick(View v) {
        // Up, down, left and right map to direction codes 0, 2, 4 and 6 for PtzControlTask.
        switch (v.getId()) {
            case R.id.ptz_up:
                startPtz(0);
                break;
            case R.id.ptz_down:
                startPtz(2);
                break;
            case R.id.ptz_left:
                startPtz(4);
                break;
            case R.id.ptz_right:
                startPtz(6);
                break;
            // The two MJPEG choices share indexes 0 and 1 with the first two H.264 choices.
            case R.id.resolution0_tv:
            case R.id.mjpeg_resolution0_tv:
                chooseResolution(0);
                break;
            case R.id.resolution1_tv:
            case R.id.mjpeg_resolution1_tv:
                chooseResolution(1);
                break;
            case R.id.resolution2_tv:
                chooseResolution(2);
                break;
            case R.id.resolution3_tv:
                chooseResolution(3);
                break;
            case R.id.resolution4_tv:
                chooseResolution(4);
                break;
            case R.id.resolution5_tv:
                chooseResolution(5);
                break;
        }
    }

    private void startPtz(int direction) {
        if (!ptzRunning) {
            new PtzControlTask(this, direction).execute();
        }
    }

    /** The next frame marks the choice (CctvFrameHandler). */
    private void chooseResolution(int index) {
        // Recorded before the native call so restoreSavedState sees the choice even before the
        // camera replies.
        resolutionIndex = index;
        savedStates.put(cameraIndex, index);
        NativeCaller.PPPPCameraControl(deviceId, 0, index);
    }

    @Override
    protected void onPause() {
        NativeCaller.StopPPPPLivestream(deviceId);
        super.onPause();
    }

    /** A connection state past online means the connection is lost. */
    @Override
    public void BSMsgNotifyData(String did, int type, int param) {
        // Comparing did with deviceId keeps other cameras' events from closing this screen.
        if (type == 0 && param > 2 && did.equals(deviceId)) {
            disconnectHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void BSSnapshotNotify(String did, byte[] bImage, int len) {
    }

    @Override
    public void CameraStatus(String did, int status) {
    }

    @Override
    public void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) {
    }

    @Override
    public void callBackCameraParamNotify(String did, int resolution, int brightness, int contrast, int hue, int saturation, int flip, int mode) {
    }

    /** H.264 frames arrive as YUV420 (what 1); others are encoded images (what 2). */
    @Override
    public void callBackVideoData(byte[] buf, int h264Data, int len, int width, int height) {
        // Frames arriving before the previous one is handled are dropped, not queued.
        if (!frameConsumed) {
            return;
        }
        // Cleared before the fields are overwritten, so later callbacks cannot replace them until
        // the flag is set true again.
        frameConsumed = false;
        // The buffer is kept by reference, not copied.
        videoData = buf;
        videoDataLength = len;
        videoWidth = width;
        videoHeight = height;
        // Any flag other than 1 counts as an encoded image; for example h264Data 0 gives mjpeg
        // true and message 2.
        mjpeg = h264Data != 1;
        frameHandler.sendEmptyMessage(mjpeg ? 2 : 1);
    }

    @Override
    public void callBackMessageNotify(String did, int msgType, int param) {
    }

    @Override
    public void callBackAudioData(byte[] pcm, int size) {
    }

    @Override
    public void callBackH264Data(byte[] data, int type, int size) {
    }
}
