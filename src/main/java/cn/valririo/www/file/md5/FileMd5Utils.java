/*
 * Computes a file's MD5 digest by streaming the file in 8 KB blocks and renders the 16-byte result
 * as 32 hex characters.
 */
package cn.valririo.www.file.md5;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 文件的 MD5，小写十六进制
     */
    public static String getFileMd5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected; it is rethrown
            // as an unchecked exception.
            throw new IllegalStateException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            // The finally block closes the stream even when a read throws.
            in.close();
        }
        byte[] bytes = digest.digest();
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign extension of negative bytes: byte 0xA5 gives
            // 'a' and then '5'.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
