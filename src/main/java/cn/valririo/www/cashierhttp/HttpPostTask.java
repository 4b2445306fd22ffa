/*
 * Sends one POST with a UTF-8 JSON body and reports the outcome to an HttpCallback on the thread
 * that runs it. The static block installs a process-wide CookieManager, but only if no cookie
 * handler is set, so HttpURLConnection requests share cookies. A 200 reply is read fully and given
 * to onSuccess. Any other status goes to onFailure with that code. An IOException during the
 * exchange goes to onError and ends the run.
 */
package cn.valririo.www.cashierhttp;

import cn.valririo.www.log.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON body and hands the result to the callback. Run it on its own thread.
 * Cookies are kept across requests, so the session that the login opens goes with later requests.
 */
public class HttpPostTask implements Runnable {

    static {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }

    private final String url;
    private final String body;
    private final HttpCallback callback;

    public HttpPostTask(String url, String body, HttpCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        String reply;
        int code;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows up to 10 s to connect and 30 s between reads; running out of time throws an
            // IOException, which ends in onError.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();

            code = connection.getResponseCode();
            // The body is read only for a 200 reply; any other status leaves reply null, which
            // selects onFailure below.
            reply = code == HttpURLConnection.HTTP_OK ? read(connection.getInputStream()) : null;
            connection.disconnect();
        } catch (IOException e) {
            ToastUtil.logException(e);
            callback.onError();
            return;
        }
        if (reply != null) {
            callback.onSuccess(reply);
        } else {
            callback.onFailure(code);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
