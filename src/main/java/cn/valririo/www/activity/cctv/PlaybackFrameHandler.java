package cn.valririo.www.activity.cctv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.nio.ByteBuffer;

import vstc2.nativecaller.NativeCaller;

/**
 * Played-back frames (1) and the end of the file (99), and the record search's steps: 11118
 * searches the page at segmentIndex, 11113 plays the file found, 11112 tells there is none.
 * While exiting only 11116, which closes the screen, is taken.
 */
class PlaybackFrameHandler extends Handler {
    final ActivityPlayBack activity;

    PlaybackFrameHandler(ActivityPlayBack activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isExiting) {
            if (msg.what == 11116) {
                activity.finish();
            }
            return;
        }
        switch (msg.what) {
            case 1:
                Bundle data = msg.getData();
                int width = data.getInt("width");
                int height = data.getInt("height");
                int time = data.getInt("time");
                // The frame is YUV420; RGB565 takes 2 bytes a pixel.
                byte[] rgb = new byte[width * height * 2];
                NativeCaller.YUV4202RGB565((byte[]) msg.obj, rgb, width, height);
                activity.frameBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgb));
                activity.playbackImage.setImageBitmap(activity.frameBitmap);
                activity.connectPromptLayout.setVisibility(View.GONE);
                activity.playIcon.setVisibility(View.GONE);
                // The seek bar counts bytes of the 15-minute file, as the search's seekSeconds does.
                if (!activity.isSeeking) {
                    activity.seekBar.setProgress(time * (activity.segmentSize / 60 / 15));
                }
                activity.timeTextView.setText(String.format("%02d:%02d", time / 60, time % 60));
                break;
            case 99:
                activity.playIcon.setVisibility(View.VISIBLE);
                break;
            case 11118:
                if (activity.segmentIndex < 0 || activity.segmentIndex > activity.segmentLimit) {
                    sendEmptyMessage(11112);
                } else {
                    NativeCaller.PPPPGetSDCardRecordFileList(activity.deviceId, activity.segmentIndex, activity.searchPageSize);
                }
                break;
            case 11113:
                activity.seekBar.setMax(activity.segmentSize);
                activity.seekBar.setProgress(activity.seekSeconds);
                NativeCaller.PPPPStartPlayBack(activity.deviceId, activity.recordPath, activity.seekSeconds);
                break;
            case 11112:
                activity.progressBar.setVisibility(View.GONE);
                activity.fileNotExistView.setText("该时间没有录像");
                activity.fileNotExistView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
