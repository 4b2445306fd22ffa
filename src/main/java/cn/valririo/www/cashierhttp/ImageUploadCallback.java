/*
 * Handles the reply of CategoryReportLoader.upload. On failure it starts a new ImageUploadTask
 * with the same form fields, file path and this same object, so the retries count runs across
 * attempts. It runs on the upload's worker thread and reports only through the loader's handler.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.valririo.www.mo.JsonData;

import java.util.Hashtable;

/**
 * Handles the product image upload reply: 102038 on success, 102039 with a message, 1261 on
 * error.
 */
class ImageUploadCallback implements HttpCallback {
    final CategoryReportLoader owner;
    final String url;
    final Hashtable<String, String> params;
    final String imagePath;
    /**
     * Starts at 3; only onFailure lowers it, and ImageUploadTask calls that with code 0 when the
     * upload gives no reply.
     */
    int retries;

    ImageUploadCallback(CategoryReportLoader owner, String url, Hashtable<String, String> params, String imagePath) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.imagePath = imagePath;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        JsonData jsonData = new JsonData(body);

        // A status of 0 posts a bare 102038 with no object.
        if (jsonData.getStatus() == 0) {
            owner.handler.sendEmptyMessage(102038);
        } else {
            Message msg = new Message();
            msg.what = 102039;
            msg.obj = jsonData.getMsg();
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int code) {
        // Three attempts in all, then 102039 with a fixed message.
        retries--;
        if (retries > 0) {
            new Thread(new ImageUploadTask(url, params, imagePath, this)).start();
        } else {
            Message msg = new Message();
            msg.what = 102039;
            msg.obj = "图片上传失败";
            owner.handler.sendMessage(msg);
        }
    }
}
