/*
 * Whole-file reads and stream-to-file writes built on one 8 KB copy loop and a close helper that
 * accepts null. readBytes logs IO failures through ToastUtil and swallows them, while saveStream
 * lets them reach its caller but still closes both streams first.
 */
package cn.valririo.www.util;

import cn.valririo.www.log.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 读取整个文件；读取失败时返回空数组，不返回 null
     */
    public static byte[] readBytes(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            ToastUtil.logException(e);
            return new byte[0];
        } finally {
            // Runs on success and on failure; in is still null if the FileInputStream constructor
            // threw, which close accepts.
            close(in);
        }
    }

    /**
     * 把流写入文件（覆盖），并关闭流
     */
    public static void saveStream(InputStream in, String path) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            copy(in, out);
        } finally {
            close(out);
            // in is still closed when closing out fails, because close only logs its own
            // IOException.
            close(in);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies until read returns -1; a 20,000-byte file goes out in three writes of 8192, 8192
        // and 3616 bytes.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                ToastUtil.logException(e);
            }
        }
    }
}
