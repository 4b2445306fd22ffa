/*
 * Plays back a camera's recorded footage starting from a requested date-time. onCreate reads the
 * target time and camera setting from the intent, binds the views, starts BridgeService, registers
 * this activity for its callbacks and starts a worker thread. Search results arrive page by page
 * in callBackRecordFileSearchResult, which collects them and then either asks for another page
 * (MSG_REFRESH) or picks the file covering the target and a seek offset (MSG_SEARCH_RESULT), or
 * posts MSG_NO_FILE. Decoded frames arrive in callBackPlaybackVideoData and go to frameHandler,
 * and device status goes to msgHandler. The back key leads to startExit, which frees the bitmaps
 * and starts the single exit thread.
 */
package cn.valririo.www.activity.cctv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;
import cn.valririo.www.mo.PlayBackBean;
import cn.valririo.www.cashierhttp.AccountService;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.config.AppUtils;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.valririo_seller_mobile_android.R;

import com.ipcamer.api.BridgeService;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

@SuppressLint("HandlerLeak")
public class ActivityPlayBack extends Activity implements GestureDetector.OnGestureListener,
		View.OnTouchListener, BridgeService.IpcamClientInterface, BridgeService.PlayBackInterface, BridgeService.PlayBackTFInterface {

	
	private Bitmap previewBitmap;
	ImageView playbackImage; 
	ImageView playIcon;
	LinearLayout connectPromptLayout;
	ProgressBar progressBar;
	SeekBar seekBar;
	private Button returnButton;
	TextView fileNotExistView;
	private RelativeLayout controlLayout;
	TextView timeTextView;
	private ImageView selectImage;
	TextView cameraNameView;
	private TextView receiptTimeView;
	private int searchCount = 0;
	/**
	 * Sized from the first video frame and reused for later frames, with hasBitmap tracking
	 * whether it exists; recycled in startExit and when another camera is chosen.
	 */
	Bitmap frameBitmap;
	byte[] frameData = null;
	int frameCounter = 0;
	int retryCount = 0;
	int maxRecords = 0;
	private boolean loadingFlag = false;
	private int seekPosition = 0;
	private int seekMax = 0;
	boolean searchDone = false;
	boolean allowUpdate = true;

	/**
	 * Gathers one entry per search callback until a call with finished == 1 processes the batch;
	 * it is then cleared or cut down to one entry before the next page is requested.
	 */
	private List<PlayBackBean> playBackList = new LinkedList<PlayBackBean>();
	
	
	boolean hasNextSegment = false;
	boolean isSeeking = false;
	
	String deviceId;    //DID号
	String recordPath; 
	String playbackDatetime;
	SdkCameraSetting cameraSetting;
	
	boolean isExiting = false; //正在退出
	
	private PlaybackDropReceiver dropReceiver = null;
	boolean isPaused = false;   
	
	private AccountService bridgeHelper;
	
	int searchPageSize = 20;
	int segmentIndex = 0;       //录像文件分页
	int fpsLimit = 15;
	int segmentLimit = 30;
	long lastFrameTime = 0;
	int segmentSize = 0;     //文件大小
	int bufferCount = 0;
	int seekSeconds = 0;
	
	
	
	
	/**
	 * Message codes sent to frameHandler; of these, MSG_REFRESH, MSG_NO_FILE and MSG_SEARCH_RESULT
	 * are posted from the search callback.
	 */
	private final int MSG_TIMEOUT = 1999;
	private final int MSG_CONNECTED = 11111;
	private final int MSG_NO_FILE = 11112;      //不存在录像文件
	private final int MSG_SEARCH_RESULT = 11113;
	private final int MSG_FINISH = 11114;
	private final int MSG_SNAPSHOT = 11115;
	final int MSG_CLOSE = 11116;
	private final int MSG_NEXT = 11117;
	final int MSG_REFRESH = 11118;

	
	/**
	 * Compared with the datatype passed to callBackPlaybackVideoData; only TYPE_VIDEO frames are
	 * checked for size and need a bitmap.
	 */
	private final int TYPE_VIDEO = 1;           //视频
	private final int TYPE_IMAGE = 2;
	private final int TYPE_END = 3;

	
	
	
	
	
	
	/**
	 * Receives video frames and search outcomes, and is also handed to AccountService in onCreate.
	 */
	Handler frameHandler = new PlaybackFrameHandler(this);
	
	
	private Handler msgHandler = new PlaybackMessageHandler(this);	
	private Handler searchHandler = new PlaybackStateHandler(this);
	private boolean controlsVisible = false;

	/**
	 * One Thread object for the whole activity; a Java Thread can be started only once, so
	 * startExit starts it only while isExiting is still false.
	 */
	Thread playbackThread = new Thread(new PlaybackExitRunnable(this));
	
	private int progressValue = 0;
	private boolean isPlaying = false;
	private boolean isBuffering = false;
	private LinkedBlockingQueue<Object> frameQueue = new LinkedBlockingQueue<Object>();



	/**
	 * 创建目录
	 */
	public static File ensureDirectory(String path) {
		// Returns the File even when mkdirs fails or the path is already a file; null comes back
		// only if an exception is thrown.
		File directory = null;
		try {
			directory = new File(path);
			if(!directory.exists())
				directory.mkdirs();
		} catch(Exception e) {
			directory = null;
		}
		return directory;
	}
	
	/**
	 * 获取缓存目录
	 */
	
	public static String getCacheDirPath(Context context) {
		String cachePath = null;

		// Uses the external cache while external storage is mounted and falls back to internal
		// cache otherwise, then makes sure the directory exists.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			cachePath = context.getExternalCacheDir().getPath();
		else
			cachePath = context.getCacheDir().getPath();

		ensureDirectory(cachePath);
		return cachePath;
	}

	/**
	 * 绑定监听器
	 */
	
	private void bindListeners() {
		// 返回
		returnButton.setOnClickListener(new PlaybackReturnClickListener(this));

		//  回放图片
		playbackImage.setOnClickListener(new PlaybackImageClickListener(this));
		
		// 进度条监听
		seekBar.setOnSeekBarChangeListener(new PlaybackSeekBarListener(this));
	}

	/**
	 * 播放退出(资源文件回收) 异步操作
	 */
	
	void startExit(boolean isExitting) {
		// Passing true latches isExiting, so a repeated back press does nothing more while the
		// exit thread runs.
		if(!this.isExiting) {
			this.isExiting = isExitting;
			connectPromptLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			fileNotExistView.setText("退出中……");
			fileNotExistView.setVisibility(View.VISIBLE);
			// 释放图片的内存
			playbackImage.setImageBitmap(null);
			if(previewBitmap != null) {
				if(!previewBitmap.isRecycled())
					previewBitmap.recycle();
			}
			if(frameBitmap != null) {
				if(!frameBitmap.isRecycled())
					frameBitmap.recycle();
			}
			frameData = null;
			playbackThread.start();
		}
	}

	/**
	 * Needs at least 14 characters laid out as YYYYMMDDhhmmss and returns YYYY-MM-DD hh:mm:ss;
	 * shorter input throws StringIndexOutOfBoundsException. Every part has a fixed width, so these
	 * strings compare correctly by String.compareTo.
	 */
	private String formatTime(String temp) {
		String 年 = temp.substring(0,4);
		String 月 = temp.substring(4,6);
		String 日 = temp.substring(6,8);
		String 时 = temp.substring(8,10);
		String 分 = temp.substring(10,12);
		String 秒 = temp.substring(12,14);
		return 年+"-"+月+"-"+日+" "+时 +":"+分+":"+秒;
	}
	
	/**
	 * 绑定控件
	 */
	private void bindViews() {
		// Must run after setContentView. It also reads playbackDatetime, so onCreate sets that
		// field before calling it.
		playbackImage = (ImageView) findViewById(R.id.playback_img);
		playIcon = (ImageView) findViewById(R.id.play_ico);
		connectPromptLayout = (LinearLayout) findViewById(R.id.layout_connect_prompt);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		seekBar = (SeekBar) findViewById(R.id.playback_seekbar);
		returnButton = (Button) findViewById(R.id.return_btn);
		fileNotExistView = (TextView) findViewById(R.id.file_no_exist);
		timeTextView = (TextView) findViewById(R.id.showvideotimetv);
		selectImage = (ImageView) findViewById(R.id.select_iv);
		cameraNameView = (TextView) findViewById(R.id.selected_camera_name_tv);
		receiptTimeView = (TextView) findViewById(R.id.receipt_time_tv);
		receiptTimeView.setText(playbackDatetime);
		
	}

	/**
	 * Called by the bridge; the device's message type becomes msg.what, and param and did travel
	 * in the bundle under "msgparam" and "did" so msgHandler handles them on its own thread.
	 */
	@Override
	public void BSMsgNotifyData(String did, int type, final int param) {
		
		ToastUtil.log("type:"+type+" param:"+param);
		
		Bundle data = new Bundle();
		Message msg = msgHandler.obtainMessage();
		msg.what = type;
		data.putInt("msgparam", param);
		data.putString("did", did);
		msg.setData(data);
		msgHandler.sendMessage(msg);
	}

	


	
	@Override
	public void callBackPlaybackVideoData(byte[] data, int datatype,
			int len, int width, int height, int time,
			int reserve3, int frameSize) {
		// datatype 为 1 时是视频帧数据
		
		Message msg = new Message();
		Bundle frameInfo = new Bundle();
		frameInfo.putInt("height", height);
		frameInfo.putInt("width", width);
		frameInfo.putInt("len", len);
		frameInfo.putInt("time", time);
		frameInfo.putInt("oneFramesize", frameSize);
		msg.obj = data;
		msg.setData(frameInfo);
		if (datatype == TYPE_VIDEO) {
			// Frames with a zero or negative size are dropped before a bitmap is allocated from
			// them.
			if (width <= 0 || height <=0) { 
				return ;
			}
			msg.what = TYPE_VIDEO;
			// A new bitmap is made only the first time or after a recycle, so a later frame with a
			// different size still goes into the first frame's bitmap.
			if (!hasBitmap || frameBitmap.isRecycled()) {
				hasBitmap = true;
				frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			}
			frameHandler.sendMessage(msg);
		} else {
			// Any non-video datatype is forwarded under code 99 with the same bundle.
			msg.what = 99;
			frameHandler.sendMessage(msg);
		}
	}
	

	@Override
	public void callBackRecordFileSearchResult(String did, String path,
			int size, int recordCount, int lastPage, int page, int pageSize, int finished) {
		
		// Results for other devices are ignored.
		if (!deviceId.equals(did)) {
			return ;
		}
		PlayBackBean backBean = new PlayBackBean();
		backBean.setDid(did);
		backBean.setPath(path);
		backBean.setFileSize(size);
		playBackList.add(backBean);
		
		// Only the final callback of a page evaluates the batch; earlier ones just append.
		if (finished == 1) {
			Collections.sort(playBackList);
			
			// The checks read the sorted list as newest first. A target later than the newest
			// file's start means the wanted file is on an earlier page, so the batch is dropped
			// and segmentIndex steps back.
			if (playBackList.size() > 0 && playbackDatetime.compareTo(formatTime(playBackList.get(0).getPath().substring(0, 14))) > 0) { 
				//当前时间比第一个文件时间大
				playBackList.clear();
				segmentIndex--;
				frameHandler.sendEmptyMessage(MSG_REFRESH);
				return;
			}
			
			// A target earlier than the oldest file's start keeps that oldest file, so the next
			// page's results can still be paired against it.
			if (playBackList.size() > 0 && playbackDatetime.compareTo(formatTime(playBackList.get(playBackList.size()-1).getPath().substring(0, 14))) < 0) { 
				//当前时间比最后一个文件时间小 保留最后一个文件继续请求
				PlayBackBean lastBean = playBackList.get(playBackList.size() -1);
				
				playBackList.clear();
				
				playBackList.add(lastBean);
				
				
				// Once segmentIndex reaches lastPage, it is set past segmentLimit instead of
				// advancing one page.
				if (segmentIndex >= lastPage) {
					
					segmentIndex = segmentLimit+1;
				} else {
					segmentIndex ++;
				}
				
				
				
				
				
				frameHandler.sendEmptyMessage(MSG_REFRESH);
				return;
			}
			
			// Compares neighbours (i, i+1), so a list of n entries gives n-1 pairs and a single
			// entry gives none.
			int len = playBackList.size() - 1;
			String pbtDatetime = DateUtils.offsetDateTime(playbackDatetime, 0);
			for (int i = 0; i<len; i++) {
				PlayBackBean newerFile = playBackList.get(i);
				PlayBackBean olderFile = playBackList.get(i+1);
				String time1 = formatTime(newerFile.getPath().substring(0, 14));
				String time2 = formatTime(playBackList.get(i+1).getPath().substring(0, 14));
				// time1 is newer than time2, so the chosen file is olderFile, the one that starts at or
				// before the target.
				if (pbtDatetime.compareTo(time2) >= 0 && pbtDatetime.compareTo(time1) < 0) { //位于2个文件之间
					hasNextSegment = true;
					deviceId = olderFile.getDid();
					recordPath = olderFile.getPath();
					segmentSize = olderFile.getFileSize();
					
					//播放时间比文件时间晚一分钟以上时计算跳转位置
					long targetMillis = DateUtils.toMillis(playbackDatetime);
					long timeMillis = DateUtils.toMillis(time2);
					long value = 0;
					if ( targetMillis - timeMillis > 60*1000) {
						value = targetMillis - timeMillis - 60*1000;
					}
					
					if (value > 0) {
						seekSeconds = (int) (((value) * (segmentSize/60/15)) /1000);
					}
					break;
				}
				// On the first pair only, a target later than the older file's start that is not
				// inside the pair sends a refresh and stops scanning.
				if (i == 0 && pbtDatetime.compareTo(time2) > 0) { 
					frameHandler.sendEmptyMessage(MSG_REFRESH);
					return;
				}
			}

			// recordPath is null here only if no pair matched on this or any earlier search.
			if (deviceId == null || recordPath == null) {
				frameHandler.sendEmptyMessage(MSG_NO_FILE);
				return;
			}
			frameHandler.sendEmptyMessage(MSG_SEARCH_RESULT);
		}
	}

	@Override
	public void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) {
	}

	/**
	 * Handles only request 86973 with RESULT_OK; data is then expected to carry a SdkCameraSetting
	 * under "sdkCctv". Only when the chosen setting differs from the current one by equals are the
	 * bitmaps freed and a reconnect run on a new thread; the same camera keeps playing on them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 86973 &&  resultCode == RESULT_OK) {
			boolean otherCamera = cameraSetting == null || !data.getSerializableExtra("sdkCctv").equals(cameraSetting);
			if(previewBitmap != null && otherCamera) {
				if(!previewBitmap.isRecycled())
					previewBitmap.recycle();
			}
			if(frameBitmap != null && otherCamera) {
				if(!frameBitmap.isRecycled())
					frameBitmap.recycle();
			}
			
			frameData = null;
			// frameData is cleared even when the same camera is chosen again.
			System.gc();
			
			SdkCameraSetting selectSdkCameraSetting = (SdkCameraSetting) data.getSerializableExtra("sdkCctv");
			ToastUtil.log("FFFFFFF selectSdkCctv = "+selectSdkCameraSetting.getDeviceId());
			ToastUtil.log("FFFFFFF sdkCctv = "+(cameraSetting != null ? cameraSetting.getDeviceId() : null));
			
			if (otherCamera) {
				ToastUtil.log("FFFFFFF EEEEEEE");
				
				cameraSetting = selectSdkCameraSetting;
				
				cameraNameView.setText("当前监控："+selectSdkCameraSetting.getDeviceId());
				
				
				AppUtils.setSelectedDeviceId(selectSdkCameraSetting.getDeviceId());
				new Thread(new PlaybackReconnectRunnable(this)).start();
				progressBar.setVisibility(View.VISIBLE);
				fileNotExistView.setText("连接中");
				fileNotExistView.setVisibility(View.VISIBLE);
				connectPromptLayout.setVisibility(View.VISIBLE);
				playbackImage.setImageBitmap(null);
				
				
			
			}
		}
		
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		
	}
	
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The extra key is read exactly as spelled.
		playbackDatetime = getIntent().getStringExtra("playBcakDatetime");
		cameraSetting = (SdkCameraSetting) getIntent().getSerializableExtra("sdkCctv");
		setContentView(R.layout.activity_playback);

		bindViews();
		bindListeners();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		Intent serviceIntent = new Intent();
		serviceIntent.setClass(this, BridgeService.class);
		// The service is started and this activity registered for its callbacks before the worker
		// thread begins, so its first results have a receiver.
		startService(serviceIntent);
		BridgeService.setIpcamClientInterface(this);
		BridgeService.setPlayBackTFInterface(this);

		bridgeHelper = new AccountService(frameHandler);
		
		dropReceiver = new PlaybackDropReceiver(this);
		

		new Thread(new PlaybackStartRunnable(this)).start();
}
	
	


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	

	
	
	/**
	 * Each touch toggles the control bar's visibility; returning false leaves the rest of the
	 * gesture unclaimed.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		if(controlsVisible) {
			controlsVisible = false;
			controlLayout.setVisibility(View.GONE);
		}else {
			controlsVisible = true;
			controlLayout.setVisibility(View.VISIBLE);
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and leads to the asynchronous exit rather than an immediate
		// finish.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			startExit(true);
		}else {

			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		if (dropReceiver != null) {
			unregisterReceiver(dropReceiver);
		}
		isPaused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("drop");
		registerReceiver(dropReceiver, filter);
		isPaused = false;
		super.onResume();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		return;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void CameraStatus(String did, int status) {
		
	}

	@Override
	public void BSSnapshotNotify(String did, byte[] bImage, int len) {

		
	}
	
	
	/**
	 * True once frameBitmap has been allocated; it is not reset when the bitmap is recycled, so
	 * callBackPlaybackVideoData also checks isRecycled.
	 */
	public boolean hasBitmap= false;
	
	
		
		
	

}
