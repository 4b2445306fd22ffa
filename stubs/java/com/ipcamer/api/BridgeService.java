// Stand-in for the IP-camera SDK's BridgeService: the real one is part of a device's native P2P SDK that can't be had here; this one passes the stand-in cameras' events (vstc2.nativecaller.StandInCameras) to the registered interfaces.
package com.ipcamer.api;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Connection messages: type 0 is the connection state, with param 0 connecting, 2 online,
 * 5 unknown device id, 8 wrong user or password. Events come on the thread that caused them or
 * on a camera's stream thread.
 */
public class BridgeService extends Service {

    private static volatile IpcamClientInterface ipcamClientInterface;
    private static volatile PlayInterface playInterface;
    private static volatile PlayBackInterface playBackInterface;
    private static volatile PlayBackTFInterface playBackTFInterface;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void setIpcamClientInterface(IpcamClientInterface client) {
        ipcamClientInterface = client;
    }

    public static void setPlayInterface(PlayInterface play) {
        playInterface = play;
    }

    public static void setPlayBackInterface(PlayBackInterface playBack) {
        playBackInterface = playBack;
    }

    public static void setPlayBackTFInterface(PlayBackTFInterface playBackTF) {
        playBackTFInterface = playBackTF;
    }

    /** From the stand-in cameras: a connection message. */
    public static void msgNotify(String did, int type, int param) {
        IpcamClientInterface client = ipcamClientInterface;
        if (client != null) {
            client.BSMsgNotifyData(did, type, param);
        }
    }

    /** From the stand-in cameras: one live YUV420 frame. */
    public static void videoData(byte[] yuv, int width, int height) {
        PlayInterface play = playInterface;
        if (play != null) {
            play.callBackVideoData(yuv, 1, yuv.length, width, height);
        }
    }

    /** From the stand-in cameras: one recording file found on the card. */
    public static void recordFile(String did, String name, int size, int count, int lastPage, int page, int pageSize, int end) {
        PlayBackTFInterface tf = playBackTFInterface;
        if (tf != null) {
            tf.callBackRecordFileSearchResult(did, name, size, count, lastPage, page, pageSize, end);
        }
    }

    /** From the stand-in cameras: a played-back frame (type 1) at second `time` of the file, or its end (type 3). */
    public static void playbackData(byte[] data, int type, int width, int height, int time) {
        PlayBackInterface playBack = playBackInterface;
        if (playBack != null) {
            playBack.callBackPlaybackVideoData(data, type, data.length, width, height, time, 0, data.length);
        }
    }

    public interface IpcamClientInterface {
        void BSMsgNotifyData(String did, int type, int param);

        void BSSnapshotNotify(String did, byte[] bImage, int len);

        void CameraStatus(String did, int status);

        void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3);
    }

    public interface PlayInterface {
        void callBackCameraParamNotify(String did, int resolution, int brightness, int contrast, int hue, int saturation, int flip, int mode);

        void callBackVideoData(byte[] buf, int h264Data, int len, int width, int height);

        void callBackMessageNotify(String did, int msgType, int param);

        void callBackAudioData(byte[] pcm, int size);

        void callBackH264Data(byte[] data, int type, int size);
    }

    public interface PlayBackInterface {
        void callBackPlaybackVideoData(byte[] data, int datatype, int len, int width, int height, int time, int reserve3, int frameSize);
    }

    public interface PlayBackTFInterface {
        void callBackRecordFileSearchResult(String did, String path, int size, int recordCount, int lastPage, int page, int pageSize, int end);
    }
}
