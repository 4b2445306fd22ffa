/*
 * Turns upload messages for ActivityImgPreview into feedback shown through the context
 * BaseActivity. A started upload shows loading text, and a finished one shows a toast and closes
 * the preview. On failure the loading is dismissed and the message text is shown.
 */
package cn.valririo.www.activity.product;

import android.os.Handler;
import android.os.Message;

import cn.valririo.www.a.BaseActivity;

/**
 * Upload progress of the previewed photo; a done upload closes the preview.
 */
class ImgPreviewHandler extends Handler {
    private final ActivityImgPreview activity;
    private final BaseActivity context;

    ImgPreviewHandler(ActivityImgPreview activity, BaseActivity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1261:
                context.showDialog(1261);
                break;
            case 102037:
                context.showLoading("正在上传图片…");
                break;
            case 102038:
                context.showToast("上传成功！");
                activity.finishWithCode(0);
                break;
            case 102039:
                context.dismissLoading();
                // msg.obj must be a String for this message, or the cast throws.
                context.showToast((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
