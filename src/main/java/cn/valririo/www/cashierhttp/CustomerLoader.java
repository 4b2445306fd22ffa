package cn.valririo.www.cashierhttp;

import android.content.Intent;
import android.os.Handler;

import cn.valririo.www.config.AppConfig;
import cn.valririo.www.log.ToastUtil;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the members of the shop worked with, one page at a time. Posts 12700 when it starts, then
 * 12701 with the page (arg1 = its offset), 12702 with a message, or 1261.
 */
public class CustomerLoader {
    /** Members per page; a shorter page is the last. */
    public static final int PAGE_SIZE = 10;

    Handler handler;

    final Gson gson = new Gson();

    public CustomerLoader(Handler handler) {
        this.handler = handler;
    }

    /**
     * filter: null for all members, else its money, point and birthday ("MM-dd") ranges; a range
     * is sent only when both of its ends are there.
     */
    public void load(Intent filter, int offset) {
        handler.sendEmptyMessage(12700);
        JSONObject js = new JSONObject();
        try {
            js.put("account", AppConfig.loginAccount.getAccount());
            js.put("password", AppConfig.loginAccount.getPassword());
            js.put("offset", offset);
            js.put("pageSize", PAGE_SIZE);
            if (filter != null) {
                putRange(js, filter, "minMoney", "maxMoney");
                putRange(js, filter, "minPoint", "maxPoint");
                putRange(js, filter, "minBirthday", "maxBirthday");
            }
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.posUrl("pos/v1/customer/queryCustomers/");

        HttpCallback httpCallback = new CustomerPageCallback(this, offset, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    private static void putRange(JSONObject js, Intent filter, String minKey, String maxKey) throws JSONException {
        if (filter.getStringExtra(minKey) != null && filter.getStringExtra(maxKey) != null) {
            js.put(minKey, filter.getStringExtra(minKey));
            js.put(maxKey, filter.getStringExtra(maxKey));
        }
    }
}
