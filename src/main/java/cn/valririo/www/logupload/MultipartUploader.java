/*
 * Sends one file plus string form fields as a multipart/form-data POST over HttpURLConnection and
 * returns the raw response bytes. upload opens the connection and sets a Content-Type header
 * carrying the same boundary that writeFileBody uses. writeFileBody writes the header text from
 * buildPartHeader, streams the file, then writes the closing boundary.
 */
package cn.valririo.www.logupload;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class MultipartUploader {
    String url = null;
    String filePath;
    String fieldName;
    String fileName;
    String contentType;
    Hashtable params;

    public MultipartUploader(String url, Hashtable params, String fieldName, String fileName, String contentType, String filePath) {
        this.url = url;
        this.params = params;
        this.fieldName = fieldName;
        this.fileName = fileName;
        this.contentType = contentType;
        this.filePath = filePath;
    }

    /**
     * 上传文件数据
     */
    private void writeFileBody(OutputStream outputStream) throws IOException {
        // The body and the Content-Type header both call boundary(), so the separators always
        // match; changing the string there changes both.
        String boundary = this.boundary();
        String beginBoundary = this.buildPartHeader(boundary, this.params, this.fieldName, this.fileName, this.contentType);
        // The leading CRLF ends the file data before the final delimiter, and the trailing "--"
        // marks the end of the multipart body.
        String endBoundary = "\r\n--" + boundary + "--\r\n";

        // getBytes uses the platform default charset, so non-ASCII field values are encoded in
        // that charset.
        outputStream.write(beginBoundary.getBytes());
        // 取得文件的FileInputStream
        InputStream fileIn = new FileInputStream(this.filePath);
        try {
            // The file is copied in 256-byte chunks, so its whole content is never held in memory
            // at once.
            byte[] buf = new byte[256];
            int n;
            while ((n = fileIn.read(buf)) != -1) {
                outputStream.write(buf, 0, n);
            }
        } finally {
            fileIn.close();
        }
        outputStream.write(endBoundary.getBytes());
    }

    String boundary() {
        return "----------V2ymHFg03ehbqgZCaKO6jy";
    }

    /**
     * 生成标头数据
     */
    String buildPartHeader(String boundary, Hashtable params, String fieldName, String fileName, String contentType) {
        StringBuffer strBuf = new StringBuffer();
        // Hashtable enumeration order is not defined, so the fields may appear in any order; each
        // key and value must be a String, or the casts throw ClassCastException.
        Enumeration<?> paramNames = params.keys();
        // Every part, including each field, is preceded by "--boundary" and a CRLF; the blank line
        // after each Content-Disposition separates that part's header from its value.
        strBuf.append("--").append(boundary).append("\r\n");

        while (paramNames.hasMoreElements()) {
            String key = (String) paramNames.nextElement();
            String value = (String) params.get(key);
            strBuf.append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n");
            strBuf.append("\r\n").append(value).append("\r\n");
            strBuf.append("--").append(boundary).append("\r\n");
        }

        strBuf.append("Content-Disposition: form-data; name=\"").append(fieldName).append("\"; filename=\"").append(fileName).append("\"\r\n");
        strBuf.append("Content-Type: ").append(contentType);
        strBuf.append("\r\n\r\n");
        return strBuf.toString();
    }

    /**
     * 上传文件，返回响应数据，失败时返回null
     */
    public byte[] upload() throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
        InputStream input = null;

        try {
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + this.boundary());
            connection.setRequestMethod("POST");

            connection.setDoOutput(true);
            connection.setDoInput(true);
            // The connect and read timeouts are each 20000 ms, or 20 seconds.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);

            OutputStream outputStream = connection.getOutputStream();
            this.writeFileBody(outputStream);
            outputStream.close();

            // getInputStream throws for an HTTP error status, and the catch below then falls
            // through to return null, as it does for I/O and timeout errors.
            input = connection.getInputStream();
            int temp;
            while ((temp = input.read()) != -1) {
                output.write(temp);
            }
            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }
}
