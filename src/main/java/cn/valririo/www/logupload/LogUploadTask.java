/*
 * Background job that uploads crash-log files one by one through LogUploader.uploadLogFile,
 * deleting each file once its upload succeeds.
 */
package cn.valririo.www.logupload;

import android.content.Context;

import cn.valririo.www.log.ToastUtil;

import java.io.File;

final class LogUploadTask implements java.lang.Runnable {
    LogUploadTask(File[] crashFiles, Context context) {
        this.crashFiles = crashFiles;
        this.context = context;
    }

    @Override
    public void run() {
        int i = 0;
        for (File crashFile : crashFiles) {
            ToastUtil.log("XXXXXX uploadLogs file = " + crashFile);
            // The counter rises before the check, so files 1 to 10 are processed and the 11th
            // stops the loop; any later files are left for a later run.
            i++;
            if (i > 10) {
                break;
            }

            boolean retry;
            int retryTime = 3;
            do {
                if (LogUploader.uploadLogFile(context, crashFile.getAbsolutePath())) {
                    ToastUtil.log("FFFFF ManagerLog okok");
                    crashFile.delete();
                    //next file
                    break;
                } else {
                    ToastUtil.log("FFFFF ManagerLog error");
                    // Each file gets three attempts: 3 becomes 2 and then 1, which both retry,
                    // then 0 stops; a file that never succeeds stays on disk.
                    retry = --retryTime > 0;
                    try {
                        // The one-second pause also follows the last failed attempt, before the
                        // loop moves to the next file.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } while (retry);
        }
    }

    final File[] crashFiles;
    final Context context;
}
