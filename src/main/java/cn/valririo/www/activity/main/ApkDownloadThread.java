/*
 * Wraps a single call to ActivityMain.downloadApk in a Thread, so the caller must start() it for
 * the download to leave the calling thread.
 */
package cn.valririo.www.activity.main;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;

/**
 * Downloads the new version off the main thread.
 */
class ApkDownloadThread extends Thread {
    final ActivityMain activity;
    final SdkVersion version;

    ApkDownloadThread(ActivityMain activity, SdkVersion version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void run() {
        activity.downloadApk(version);
    }
}
