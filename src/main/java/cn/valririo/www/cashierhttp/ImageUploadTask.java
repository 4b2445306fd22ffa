package cn.valririo.www.cashierhttp;

import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.logupload.MultipartUploader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * Posts one image file as a multipart form (like the log upload) and hands the reply to the
 * callback. Run it on its own thread.
 */
class ImageUploadTask implements Runnable {
    private final String url;
    private final Hashtable<String, String> params;
    private final String imagePath;
    private final HttpCallback callback;

    ImageUploadTask(String url, Hashtable<String, String> params, String imagePath, HttpCallback callback) {
        this.url = url;
        this.params = params;
        this.imagePath = imagePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        MultipartUploader uploader = new MultipartUploader(url, params, "image", params.get("barcode") + ".jpg", "image/jpeg", imagePath);
        byte[] reply;
        try {
            reply = uploader.upload();
        } catch (IOException e) {
            ToastUtil.logException(e);
            callback.onError();
            return;
        }
        // upload() gives null when the request did not complete.
        if (reply != null) {
            callback.onSuccess(new String(reply, StandardCharsets.UTF_8));
        } else {
            callback.onFailure(0);
        }
    }
}
