/*
 * Uploads crash logs found in PathConfig.crashLogDir. uploadLogs checks that the directory holds
 * files and that the network type is 1 or 2, then hands the whole file array to a LogUploadTask
 * thread, which calls uploadLogFile for each file. uploadLogFile builds form fields from the app
 * version and the logged-in account, and renames the file part from .log to .txt. It posts the
 * file as multipart data through MultipartUploader and reports success only when the JSON reply
 * has status "success".
 */
package cn.valririo.www.logupload;

import android.content.Context;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.cashierhttp.ApiUrls;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.NetworkState;
import cn.valririo.www.config.PathConfig;
import cn.valririo.www.log.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Hashtable;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class LogUploader {
    public static void uploadLogs(Context context) {
        ToastUtil.log("XXXXXX uploadLogs start");

        File crashDir = new File(PathConfig.crashLogDir);

        if (crashDir.exists() && crashDir.isDirectory()) {
            // listFiles returns null if the directory cannot be read, so the null check below
            // covers that case as well as an empty directory.
            File[] crashFiles = crashDir.listFiles();

            ToastUtil.log("XXXXXX uploadLogs crashFiles = " + crashFiles);
            if (crashFiles != null && crashFiles.length != 0) {
                // only network states 2 and 1 allow uploading
                if (NetworkState.getNetworkType(ManagerApp.getAppContext()) == 2
                        || NetworkState.getNetworkType(ManagerApp.getAppContext()) == 1) {
                    Thread thread = new Thread(new LogUploadTask(crashFiles, context));
                    thread.start();
                } else {
                    ToastUtil.log("XXXXXX uploadLogs no net");
                }
            }
        }
    }

    /**
     * @param logFile
     * @return true if upload success
     */
    static boolean uploadLogFile(Context context, String logFile) {
        try {
            ToastUtil.log("FFFFF ManagerLog logFile = " + logFile);
            String suffix = ".txt";
            String urlCmd = "pos/v1/Log/SendFile";
            // The name is cut after the last slash; a path with no slash is rejected and not
            // uploaded.
            int separateIndex = logFile.lastIndexOf("/");
            if (separateIndex == -1) {
                return false;
            }
            Hashtable<String, String> params = new Hashtable<>();
            params.put("versionNumber", AppVersion.getVersionName(context));
            params.put("clientType", "android_mystore");
            params.put("fileType", "0");
            params.put("account", AppConfig.loginAccount.getAccount());
            params.put("password", AppConfig.loginAccount.getPassword());
            // For example, "dir/crash.log" gives fileName "crash.txt" and form field name "crash";
            // replace swaps every ".log" occurrence, not only the suffix.
            String fileName = logFile.substring(separateIndex + 1);
            if (fileName.endsWith(".log")) {
                fileName = fileName.replace(".log", suffix);
            }
            String formname = fileName.replace(suffix, "");
            String contentType = "text";
            MultipartUploader uploader = new MultipartUploader(ApiUrls.posUrl(urlCmd), params, formname, fileName, contentType, logFile);

            byte[] reply = uploader.upload();
            // If upload returned null, this constructor throws and the final catch turns that into
            // false.
            String responsestr = new String(reply);
            JSONObject respondJ = new JSONObject(responsestr);
            // getString throws when "status" is absent, which also ends in false.
            String code = respondJ.getString("status");
            ToastUtil.log("httpUploadImg end, respondJ = " + respondJ);
            if (code != null && code.equals("success")) {
                ToastUtil.log("FFFFF ManagerLog ok");
                return true;
            }
        } catch (ConnectTimeoutException e) {
            ToastUtil.logException(e);
        } catch (SocketTimeoutException e) {
            ToastUtil.logException(e);
        } catch (IOException e) {
            ToastUtil.logException(e);
        } catch (Exception e) {
            ToastUtil.logException(e);
        }
        return false;
    }
}
