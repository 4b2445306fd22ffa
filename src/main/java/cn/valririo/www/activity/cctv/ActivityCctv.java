/*
 * Shows the live picture and sound of one network camera, whose settings come in the "sdkCctv"
 * intent extra. initContentView reads those settings, makes this activity the BridgeService
 * callback target, starts that service and runs StartCameraTask on a new thread. Native callbacks
 * are turned into Messages for eventHandler or messageHandler. Video frames pass through the
 * shared fields videoData, frameSize, videoWidth and videoHeight, gated by displayFinished, and
 * PCM audio goes through audioBuffer into audioPlayer. onPause and onResume stop and restart the
 * audio, the "drop" receiver and the livestream, while Back runs StopPlayTask once through
 * startExit.
 */
package cn.valririo.www.activity.cctv;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;
import cn.valririo.www.a.WeakActivityHandler;
import cn.valririo.www.valririo_seller_mobile_android.R;
import cn.valririo.www.log.ToastUtil;

import com.ipcamer.api.AudioPlayer;
import com.ipcamer.api.BridgeService;
import com.ipcamer.api.CustomBuffer;
import com.ipcamer.api.CustomBufferData;
import com.ipcamer.api.CustomBufferHead;
import com.ipcamer.api.MyRender;
import com.ipcamer.api.SystemUtil;

import java.nio.ByteBuffer;

import vstc2.nativecaller.NativeCaller;

public class ActivityCctv
        extends cn.valririo.www.a.BaseActivity
        implements BridgeService.IpcamClientInterface, BridgeService.PlayInterface {

    /**
     * Screen size in pixels, read once in initContentView; the portrait preview height is derived
     * from screenWidth.
     */
    int screenWidth, screenHeight;
    /**
     * Taken from the "sdkCctv" extra; its ID, name and password are what startCameraPPPP passes to
     * the native start call.
     */
    SdkCameraSetting cameraSetting;

    private ImageView upButton, downButton, leftButton, rightButton;
    TextView upDownText, leftRightText;
    private TextView returnText;
    TextView audioControlText;
    /**
     * Gets what = 1 or 2 from callBackVideoData and what = 1 from callBackMessageNotify.
     */
    Handler messageHandler;
    RelativeLayout previewLayout;
    ProgressBar progressBar;
    TextView statusText;
    LinearLayout buttonsLayout, soundRoundLayout;
    /**
     * videoBitmap is built only when needSnapshot was set and an H.264 frame arrives.
     */
    Bitmap videoBitmap, standardBitmap;
    ImageView videoView, videoViewStandard;
    private final String logTag = "ActivityCctv";
    GLSurfaceView glSurfaceView = null;
    SurfaceView surfaceView = null;

    SurfaceHolder surfaceHolder = null;

    /**
     * Holds the array passed to callBackVideoData itself, not a copy, together with its length in
     * frameSize.
     */
    byte[] videoData = null;
    int frameSize = 0;

    boolean videoReady = false;
    boolean audioStarted = false;

    /**
     * Both stay 0 until the first frame arrives, and onConfigurationChanged falls back to a 3:2
     * preview while either is 0.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    /**
     * True while a new frame may be taken; callBackVideoData clears it, and every later frame is
     * dropped until it is set true again.
     */
    boolean displayFinished = true;
    /**
     * One-shot request that the next H.264 frame consumes.
     */
    boolean needSnapshot = false;

    String deviceId = null;
    /**
     * Starts at 3; onResume sets it to 10 before restarting the livestream.
     */
    int livestreamFps = 3;
    /**
     * Keeps only the resolution value from callBackCameraParamNotify.
     */
    private int cameraParam = 0;
    private CustomBuffer audioBuffer = null;

    private AudioPlayer audioPlayer = null;
    private CctvReceiver networkReceiver = null;
    /**
     * Created with the activity and attached to the surface holder in initViews.
     */
    private CctvSurfaceCallback surfaceCallback = new CctvSurfaceCallback(this);

    MyRender renderer = null;

    boolean stopRequested = false;
    /**
     * Decides whether onPause stops the livestream and whether onResume restarts it.
     */
    boolean livestreamStarted = false;
    /**
     * Guards startExit so the exit thread is started at most once. A second
     * connectThread.start() would throw IllegalThreadStateException.
     */
    boolean exiting = false;

    final int dropMsg = 968;
    final int closeMsg = 11116;
    /**
     * Created with the activity and started only by startExit, because a Thread can be started
     * only once.
     */
    Thread connectThread = new Thread(new StopPlayTask(this));

    /**
     * Only the CctvMessageHandler assigned last stays in messageHandler.
     */
    private void init() {
        messageHandler = new WeakActivityHandler(currentActivity);
        messageHandler = new CctvMessageHandler(this, currentActivity);
    }

    /**
     * Needs the views from initViews. It shows the progress bar and status text and clears both
     * image views before it starts connectThread; calls after the first do nothing.
     */
    void startExit() {
        if (!exiting) {
            exiting = true;
            progressBar.setVisibility(View.VISIBLE);
            statusText.setText("退出中……");
            statusText.setVisibility(View.VISIBLE);
            videoView.setImageBitmap(null);
            videoViewStandard.setImageBitmap(null);
            connectThread.start();
        }
    }

    /**
     * The buffer is emptied before playback starts, so that no earlier PCM is played. The lock on
     * this is shared with stopAudio, so a start and a stop never interleave.
     */
    final void startAudio() {
        synchronized (this) {
            audioBuffer.ClearAll();
            audioPlayer.AudioPlayStart();
            NativeCaller.PPPPStartAudio(deviceId);
        }
    }

    /**
     * Reverse of startAudio: stop the player, empty its buffer, then stop the native audio
     * stream.
     */
    final void stopAudio() {
        synchronized (this) {
            audioPlayer.AudioPlayStop();
            audioBuffer.ClearAll();
            NativeCaller.PPPPStopAudio(deviceId);
        }
    }

    /**
     * Needs a non-null device ID. An interrupted 100 ms sleep is only logged, and the connection
     * still goes ahead.
     */
    final void startCameraPPPP() {
        Log.i(logTag, "StartCameraPPPP");
        try {
            Thread.sleep(100L);
        } catch (Exception e) {
            ToastUtil.logException(e);
        }

        // The lowercased ID prefix picks the call: vsta to vstg use StartPPPPExt with the matching
        // server constant, and the last argument is 1 only for vstd and vstf. For example,
        // "VSTD123" becomes "vstd123", which gives VSTD_SERVER and 1. Any other ID goes to plain
        // StartPPPP.
        if (cameraSetting.getDeviceId().toLowerCase().startsWith("vsta"))
            NativeCaller.StartPPPPExt(this.cameraSetting.getDeviceId(), this.cameraSetting.getDeviceName(),
                    this.cameraSetting.getDevicePass(), 1, "", NativeCaller.VSTA_SERVER, 0);
        else if (cameraSetting.getDeviceId().toLowerCase().startsWith("vstd"))
            NativeCaller.StartPPPPExt(this.cameraSetting.getDeviceId(), this.cameraSetting.getDeviceName(),
                    this.cameraSetting.getDevicePass(), 1, "", NativeCaller.VSTD_SERVER, 1);
        else if (cameraSetting.getDeviceId().toLowerCase().startsWith("vste"))
            NativeCaller.StartPPPPExt(this.cameraSetting.getDeviceId(), this.cameraSetting.getDeviceName(),
                    this.cameraSetting.getDevicePass(), 1, "", NativeCaller.VSTE_SERVER, 0);
        else if (cameraSetting.getDeviceId().toLowerCase().startsWith("vstf"))
            NativeCaller.StartPPPPExt(this.cameraSetting.getDeviceId(), this.cameraSetting.getDeviceName(),
                    this.cameraSetting.getDevicePass(), 1, "", NativeCaller.VSTF_SERVER, 1);
        else if (cameraSetting.getDeviceId().toLowerCase().startsWith("vstb"))
            NativeCaller.StartPPPPExt(this.cameraSetting.getDeviceId(), this.cameraSetting.getDeviceName(),
                    this.cameraSetting.getDevicePass(), 1, "", NativeCaller.VSTB_SERVER, 0);
        else if (cameraSetting.getDeviceId().toLowerCase().startsWith("vstc"))
            NativeCaller.StartPPPPExt(this.cameraSetting.getDeviceId(), this.cameraSetting.getDeviceName(),
                    this.cameraSetting.getDevicePass(), 1, "", NativeCaller.VSTC_SERVER, 0);
        else if (cameraSetting.getDeviceId().toLowerCase().startsWith("vstg"))
            NativeCaller.StartPPPPExt(this.cameraSetting.getDeviceId(), this.cameraSetting.getDeviceName(),
                    this.cameraSetting.getDevicePass(), 1, "", NativeCaller.VSTG_SERVER, 0);
        else
            NativeCaller.StartPPPP(this.cameraSetting.getDeviceId(), this.cameraSetting.getDeviceName(),
                    this.cameraSetting.getDevicePass(), 1, "", 0);
    }

    /**
     * Receives every BSMsgNotifyData event, with the event type as msg.what.
     */
    private Handler eventHandler = new CctvEventHandler(this);

    @Override
    public void BSMsgNotifyData(String did, int type, int param) {
        Log.d(logTag, "type:" + type + " param:" + param);

        Bundle bd = new Bundle();
        Message msg = eventHandler.obtainMessage();
        msg.what = type;
        bd.putInt("msgparam", param);
        bd.putString("did", did);
        msg.setData(bd);
        eventHandler.sendMessage(msg);
    }

    @Override
    public void BSSnapshotNotify(String did, byte[] bImage, int len) {
        // Only the length is logged; the image bytes are not kept.
        Log.i(logTag, "BSSnapshotNotify---len" + len);
    }

    @Override
    public void CameraStatus(String did, int status) {
    }

    @Override
    protected void initContentView() {
        // Reads the extra without a null check, so the activity cannot start without "sdkCctv".
        setContentView(R.layout.activity_cctv);

        Log.d(logTag, "initData");
        cameraSetting = (SdkCameraSetting) getIntent().getSerializableExtra("sdkCctv");
        deviceId = cameraSetting.getDeviceId();

        screenWidth = SystemUtil.getScreenPar(this.currentActivity).x;
        screenHeight = SystemUtil.getScreenPar(this.currentActivity).y;

        init();

        audioBuffer = new CustomBuffer();
        // The player wraps audioBuffer, which callBackAudioData fills, so the two share one queue.
        audioPlayer = new AudioPlayer(this.audioBuffer);
        // Registered before the service starts and before the connect task runs, so that their
        // callbacks reach this activity.
        BridgeService.setIpcamClientInterface(this);

        // Registered for "drop" in onResume and unregistered in onPause.
        networkReceiver = new CctvReceiver(this);
        Intent intent = new Intent();
        intent.setClass(this, BridgeService.class);
        startService(intent);
        new Thread(new StartCameraTask(this)).start();
    }

    @Override
    protected void initViews() {
        previewLayout = (RelativeLayout) this.findViewById(R.id.preview_rl);

        progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
        statusText = (TextView) this.findViewById(R.id.status_tv);

        surfaceView = (SurfaceView) this.findViewById(R.id.playSurface);
        surfaceView.setBackgroundColor(Color.BLACK);
        glSurfaceView = (GLSurfaceView) this.findViewById(R.id.myhsurfaceview);
        videoView = (ImageView) this.findViewById(R.id.vedioview);
        videoViewStandard = (ImageView) this.findViewById(R.id.vedioview_standard);

        buttonsLayout = (LinearLayout) this.findViewById(R.id.btns_ll);
        soundRoundLayout = (LinearLayout) this.findViewById(R.id.sround_ll);
        upButton = (ImageView) this.findViewById(R.id.up);
        downButton = (ImageView) this.findViewById(R.id.down);
        leftButton = (ImageView) this.findViewById(R.id.left);
        rightButton = (ImageView) this.findViewById(R.id.right);
        upDownText = (TextView) this.findViewById(R.id.up_down_tv);
        leftRightText = (TextView) this.findViewById(R.id.left_right_tv);

        // The holder is kept so that onResume can check that the surface is still the same one
        // before restarting the livestream.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.RGB_565);
        surfaceHolder.addCallback(surfaceCallback);

        returnText = (TextView) this.findViewById(R.id.tv_return);
        audioControlText = (TextView) this.findViewById(R.id.tv_audiocontrol);
    }

    @Override
    protected void initListeners() {
        returnText.setOnClickListener(new ReturnClickListener(this));
        audioControlText.setOnClickListener(new AudioClickListener(this));

        upButton.setOnClickListener(new UpClickListener(this));
        downButton.setOnClickListener(new DownClickListener(this));
        leftButton.setOnClickListener(new LeftClickListener(this));
        rightButton.setOnClickListener(new RightClickListener(this));
        upDownText.setOnClickListener(new UpDownClickListener(this));
        leftRightText.setOnClickListener(new LeftRightClickListener(this));

        // In portrait the buttons form a horizontal row below preview_rl, and the preview height
        // is two thirds of the width; a 1080 px width gives 720 px. Any orientation other than
        // portrait or landscape leaves the inflated layout as it is. This relies on screenWidth
        // from initContentView.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) soundRoundLayout.getLayoutParams();
            p.topMargin = 0;
            p.leftMargin = 50;
            soundRoundLayout.setLayoutParams(p);
            buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);

            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.preview_rl);
            layoutParams.alignWithParent = false;
            buttonsLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams sParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 2 / 3);
            previewLayout.setLayoutParams(sParams);

            Log.i(logTag, "竖屏");
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) soundRoundLayout.getLayoutParams();
            p.topMargin = 30;
            p.leftMargin = 0;
            soundRoundLayout.setLayoutParams(p);
            buttonsLayout.setOrientation(LinearLayout.VERTICAL);
            // Alpha 85 of 255 gives a translucent black column on the right, over the preview that
            // fills the parent.
            buttonsLayout.setBackgroundColor(Color.argb(85, 0, 0, 0));

            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonsLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams sParams =
                    new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            previewLayout.setLayoutParams(sParams);

            Log.i(logTag, "横屏");
        }

        // setRenderer may be called only once per GLSurfaceView, so this must not run again on the
        // same view.
        renderer = new MyRender(glSurfaceView);
        glSurfaceView.setRenderer(renderer);
    }

    @Override
    public void callBackAudioData(byte[] pcm, int size) {
        Log.d(logTag, "AudioData: len :+ " + size);

        if (audioPlayer.isAudioPlaying()) {
            CustomBufferHead head = new CustomBufferHead();
            CustomBufferData data = new CustomBufferData();
            head.length = size;
            head.startcode = 0x00FF00FF;
            data.head = head;
            data.data = pcm;
            audioBuffer.addData(data);
        } else
            return;
    }

    @Override
    public void callBackCameraParamNotify(String did, int resolution, int brightness, int contrast,
                                          int hue, int saturation, int flip, int mode) {
        this.cameraParam = resolution;
    }

    @Override
    public void callBackH264Data(byte[] h264Data, int type, int size) {
        Log.d(logTag, "CallBack_H264Data type:" + type + " size:" + size);
    }

    @Override
    public void callBackMessageNotify(String did, int msgType, int param) {
        Log.d(logTag, "MessageNotify did: " + did + " msgType: " + msgType + " param: " + param);

        if (this.isFinishing() || this.currentActivity == null)
            return;

        Message msg;
        if (msgType == 0x00) {
            if (did.equals(deviceId)) {
                msg = new Message();
                msg.what = 1;
                messageHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void callBackUserParams(String did, String user1, String pwd1, String user2,
                                   String pwd2, String user3, String pwd3) {
    }

    @Override
    public void callBackVideoData(byte[] videoBuffer, int h264Data, int len, int width, int height) {
        do {
            if (!displayFinished) {
                Log.d(logTag, "return bDisplayFinished");
                return;
            }
            // Cleared before the frame fields are written, so later callbacks return early and do
            // not overwrite a frame that has not been shown yet.
            displayFinished = false;
            videoData = videoBuffer;
            frameSize = len;
            videoWidth = width;
            videoHeight = height;

            Message msg = new Message();
            ByteBuffer buf;
            if (h264Data == 1) {
                Log.i(logTag, "h264Data....");
                if (needSnapshot) {
                    needSnapshot = false;
                    // RGB565 uses 2 bytes per pixel, so a 640x480 frame needs 614400 bytes for the
                    // YUV420 conversion.
                    byte[] rgb = new byte[width * height * 2];
                    NativeCaller.YUV4202RGB565(videoData, rgb, width, height);
                    buf = ByteBuffer.wrap(rgb);
                    videoBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    videoBitmap.copyPixelsFromBuffer(buf);
                }
                msg.what = 1;
            } else {
                Log.i(logTag, "MJPEG....");
                // Any value other than 1 is treated as MJPEG and posted as what = 2.
                msg.what = 2;
            }
            messageHandler.sendMessage(msg);
            return;
        } while (true);
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void onLoadingShown() {
    }

    @Override
    protected void onLoadingDismissed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(logTag, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (buttonsLayout.getOrientation() == LinearLayout.VERTICAL) {
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) soundRoundLayout.getLayoutParams();
                p.topMargin = 0;
                p.leftMargin = 50;
                soundRoundLayout.setLayoutParams(p);
                buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.preview_rl);
                layoutParams.alignWithParent = false;
                buttonsLayout.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams sParams;
                if (videoWidth != 0 && videoHeight != 0) {
                    // The preview keeps the video's aspect ratio. For 1280x720 video on a 1080 px
                    // screen, 1080 / 1.7778 + 0.5 rounds down to 608 px.
                    float scale = videoWidth * 1.0f / videoHeight;
                    int realHeight = (int) (screenWidth / scale + 0.5f);
                    sParams = new RelativeLayout.LayoutParams(screenWidth, realHeight);
                } else {
                    sParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 2 / 3);
                }
                previewLayout.setLayoutParams(sParams);
            }
            Log.i(logTag, "竖屏");
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (buttonsLayout.getOrientation() != LinearLayout.VERTICAL) {
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) soundRoundLayout.getLayoutParams();
                p.topMargin = 30;
                p.leftMargin = 0;
                soundRoundLayout.setLayoutParams(p);
                buttonsLayout.setOrientation(LinearLayout.VERTICAL);
                buttonsLayout.setBackgroundColor(Color.argb(85, 0, 0, 0));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.alignWithParent = true;
                buttonsLayout.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams sParams =
                        new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                previewLayout.setLayoutParams(sParams);
            }
            Log.i(logTag, "横屏");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startExit();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        stopAudio();
        if (this.networkReceiver != null)
            this.unregisterReceiver(this.networkReceiver);
        if (livestreamStarted) {
            NativeCaller.StopPPPPLivestream(this.deviceId);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The sound comes back only if it was on (audioStarted), as the sound button shows.
        if (audioStarted) {
            startAudio();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("drop");
        registerReceiver(this.networkReceiver, intentFilter);
        // The livestream restarts only if it was running before and the surface holder is still
        // the one captured in initViews.
        if (livestreamStarted && surfaceView.getHolder() != null
                && surfaceView.getHolder() == surfaceHolder) {
            livestreamFps = 10;
            NativeCaller.StartPPPPLivestream(deviceId, livestreamFps, 1);
        }
        super.onResume();
    }
}
