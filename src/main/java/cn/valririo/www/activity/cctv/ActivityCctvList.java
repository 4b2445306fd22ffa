/*
 * Lists cameras and starts connections to them. initContentView reads the "account", "from" and
 * "strDID" extras, creates listHandler and then the AccountService that reports to it.
 * initListeners posts refreshMessage to listHandler after 50 ms. onResume rebuilds the adapter
 * whenever cameraList is set. Native events go to broadcastHandler, and type 0 events are also
 * broadcast as "drop", the action that ActivityCctv registers for.
 */
package cn.valririo.www.activity.cctv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListView;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.mo.Account;
import cn.valririo.www.valririo_seller_mobile_android.R;
import cn.valririo.www.cashierhttp.AccountService;
import cn.valririo.www.log.ToastUtil;

import com.ipcamer.api.BridgeService;

import java.util.List;

import vstc2.nativecaller.NativeCaller;

/**
 * 摄像头列表
 */
public class ActivityCctvList
        extends cn.valririo.www.a.BaseActivity
        implements BridgeService.IpcamClientInterface {

    private Button returnButton, addButton;
    ListView cameraListView;
    List<SdkCameraSetting> cameraList;
    SdkCameraSetting selectedCamera;

    AccountService cameraLoader;
    private Handler listHandler;
    CctvAdapter cameraAdapter;
    private String deviceId;
    Account account;
    int selectedIndex;
    /**
     * 0xffff marks "not set yet"; the first startCamera call changes it to 1.
     */
    private int cameraMode = 0xffff;
    /**
     * One Intent is reused for every "drop" broadcast, and its "ifdrop" extra is overwritten each
     * time.
     */
    Intent dropIntent = new Intent("drop");
    /**
     * 0 unless the "from" extra says otherwise; only 1 enables the "strDID" lookup and the adapter
     * form that takes selectedIndex.
     */
    int fromSource = 0;
    int pendingIndex = 0;

    /**
     * Registers this activity for callbacks and initialises NativeCaller before posting the camera
     * to listHandler as msg.obj.
     */
    void startCamera(SdkCameraSetting camera) {
        if (cameraMode == 0xffff) {
            cameraMode = 1;
        }

        BridgeService.setIpcamClientInterface(this);
        NativeCaller.Init();
        Message msg = new Message();
        msg.what = 98098;
        msg.obj = camera;
        this.listHandler.sendMessage(msg);
    }

    /**
     * Uses the same prefix-to-server mapping as ActivityCctv.startCameraPPPP. Here an interrupted
     * sleep is ignored without logging.
     */
    void startPPPP(SdkCameraSetting camera) {
        try {
            Thread.sleep(100L);
        } catch (Exception e) {
        }

        if (camera.getDeviceId().toLowerCase().startsWith("vsta"))
            NativeCaller.StartPPPPExt(camera.getDeviceId(), camera.getDeviceName(), camera.getDevicePass(), 1, "", NativeCaller.VSTA_SERVER, 0);
        else if (camera.getDeviceId().toLowerCase().startsWith("vstd"))
            NativeCaller.StartPPPPExt(camera.getDeviceId(), camera.getDeviceName(), camera.getDevicePass(), 1, "", NativeCaller.VSTD_SERVER, 1);
        else if (camera.getDeviceId().toLowerCase().startsWith("vste"))
            NativeCaller.StartPPPPExt(camera.getDeviceId(), camera.getDeviceName(), camera.getDevicePass(), 1, "", NativeCaller.VSTE_SERVER, 0);
        else if (camera.getDeviceId().toLowerCase().startsWith("vstf"))
            NativeCaller.StartPPPPExt(camera.getDeviceId(), camera.getDeviceName(), camera.getDevicePass(), 1, "", NativeCaller.VSTF_SERVER, 1);
        else if (camera.getDeviceId().toLowerCase().startsWith("vstb"))
            NativeCaller.StartPPPPExt(camera.getDeviceId(), camera.getDeviceName(), camera.getDevicePass(), 1, "", NativeCaller.VSTB_SERVER, 0);
        else if (camera.getDeviceId().toLowerCase().startsWith("vstc"))
            NativeCaller.StartPPPPExt(camera.getDeviceId(), camera.getDeviceName(), camera.getDevicePass(), 1, "", NativeCaller.VSTC_SERVER, 0);
        else if (camera.getDeviceId().toLowerCase().startsWith("vstg"))
            NativeCaller.StartPPPPExt(camera.getDeviceId(), camera.getDeviceName(), camera.getDevicePass(), 1, "", NativeCaller.VSTG_SERVER, 0);
        else
            NativeCaller.StartPPPP(camera.getDeviceId(), camera.getDeviceName(), camera.getDevicePass(), 1, "", 0);
    }

    private void init() {
        // Must run before AccountService is built in initContentView, because that service is
        // given listHandler.
        listHandler = new CctvListHandler(this, currentActivity);
    }

    private Handler broadcastHandler = new BroadcastHandler(this);

    @Override
    public void BSMsgNotifyData(String did, int type, int param) {
        ToastUtil.log("TTTTT type:" + type + " param:" + param);

        Bundle bd = new Bundle();
        Message msg = broadcastHandler.obtainMessage();

        msg.what = type;
        bd.putInt("msgparam", param);
        bd.putString("did", did);
        msg.setData(bd);
        broadcastHandler.sendMessage(msg);

        // Type 0 is also rebroadcast as "drop" with "ifdrop" set to param.
        if (type == 0) {
            dropIntent.putExtra("ifdrop", param);
            sendBroadcast(dropIntent);
        }
    }

    @Override
    public void BSSnapshotNotify(String did, byte[] bImage, int len) {
        System.out.println("TTTTT len:" + len + " bImage:" + bImage.length);
    }

    @Override
    public void CameraStatus(String did, int status) {
    }

    /**
     * With "from" == 1 and a "strDID" extra, the first camera in AppConfig.sdkCctvs with
     * that ID becomes selectedIndex. With no match it stays 0.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_cctv_list);

        account = (Account) getIntent().getSerializableExtra("account");
        fromSource = getIntent().getIntExtra("from", 0);
        if (fromSource == 1) {
            deviceId = getIntent().getStringExtra("strDID");
        }
        if (fromSource == 1 && deviceId != null) {
            for (int i = 0; i < AppConfig.sdkCctvs.size(); i++) {
                if (AppConfig.sdkCctvs.get(i).getDeviceId().equals(deviceId)) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        init();

        cameraLoader = new AccountService(listHandler);
        // loadingView must be set here, before initListeners adds it as the list footer.
        loadingView = getLoadingView();
    }

    @Override
    protected void initViews() {
        returnButton = (Button) this.findViewById(R.id.return_btn);
        addButton = (Button) this.findViewById(R.id.add_btn);
        cameraListView = (ListView) this.findViewById(R.id.cctvs_lv);
    }

    @Override
    protected void initListeners() {
        returnButton.setOnClickListener(new ListReturnClickListener(this));
        addButton.setOnClickListener(new AddClickListener(this));
        cameraListView.setOnItemClickListener(new ItemClickListener(this));
        cameraListView.setOnItemLongClickListener(new ItemLongClickListener(this));

        // The footer is added before any adapter is set, which older ListView versions require.
        cameraListView.addFooterView(loadingView);
        cameraListView.setAdapter(null);
        listHandler.sendEmptyMessageDelayed(refreshMessage, 50L);
    }

    @Override
    public void callBackUserParams(String did, String user1, String pwd1, String user2,
            String pwd2, String user3, String pwd3) {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.setResult(RESULT_CANCELED);
                // Sets RESULT_CANCELED before finishing and returns true, so super never sees
                // Back.
                finishWithCode(0);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Skipped until cameraList has been filled. A fresh adapter is built on every resume, and
        // with fromSource other than 0 it also gets 1 and selectedIndex.
        if (cameraList != null) {
            cameraAdapter = null;
            if (this.fromSource == 0) {
                cameraAdapter = new CctvAdapter(currentActivity, cameraList);
            } else {
                cameraAdapter = new CctvAdapter(currentActivity, cameraList, 1, selectedIndex);
            }
            cameraListView.setAdapter(cameraAdapter);
        }

        super.onResume();
    }

    private final int refreshMessage = 79458;

}
