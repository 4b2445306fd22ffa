/*
 * Builds the app's folder paths from a Context; init must run before the static fields are read,
 * because they stay null until then.
 */
package cn.valririo.www.config;

import android.content.Context;

import java.io.File;

/**
 * 目录路径. Folders end with "/", tempDir does not.
 */
public class PathConfig {

    public static String baseDir;
    public static String downloadDir;
    public static String crashLogDir;
    public static String tempDir;

    public static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        baseDir = root.getAbsolutePath() + "/";
        downloadDir = baseDir + "download/";
        crashLogDir = baseDir + "crash/";
        tempDir = baseDir + "temp";
    }
}
