/*
 * Handles price change messages for ActivityProductChangePrice. It shows loading text while the
 * change runs, and on failure dismisses the loading and shows the message. On success the returned
 * product is put into the result Intent before the screen closes.
 */
package cn.valririo.www.activity.product;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkProduct;

import java.util.List;

/**
 * A changed price returns result 0 with the product as stored in "sdkProduct".
 */
class PriceChangeHandler extends Handler {
    private final ActivityProductChangePrice activity;

    PriceChangeHandler(ActivityProductChangePrice activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1261:
                activity.showDialog(1261);
                break;
            case 102034:
                activity.showLoading("正在修改价格…");
                break;
            case 102035:
                Intent data = new Intent();
                // Only element 0 is returned, so an empty list would throw here.
                data.putExtra("sdkProduct", ((List<SdkProduct>) msg.obj).get(0));
                activity.setResult(0, data);
                activity.finishWithCode(0);
                break;
            case 102036:
                activity.dismissLoading();
                activity.showToast((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
