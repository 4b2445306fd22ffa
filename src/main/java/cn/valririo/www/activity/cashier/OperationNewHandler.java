/*
 * Follows the same message flow as OperationHandler, but for ActivityCashierOperationNew, where
 * the auth list arrives as a JSON string. org.json extracts the auth array from that string, and
 * Gson then maps the array to SdkCashierAuth objects. Those objects feed a CashierDetailAdapter
 * built around the screen's cashier.
 */
package cn.valririo.www.activity.cashier;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OperationNewHandler extends Handler {
    final ActivityCashierOperationNew activity;

    OperationNewHandler(ActivityCashierOperationNew activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1241:
            case 1251:
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                activity.dismissLoading();
                break;
            case 1242:
            case 1252:
                activity.showLoadingDialog();
                break;
            case 1250: {
                String result = (String) msg.obj;
                JSONObject menuJson;
                try {
                    // Expects a JSON object whose "sdkCashierAuths" array Gson turns into the auth
                    // list; without the array the JSONException below is taken.
                    menuJson = new JSONObject(result);
                    JSONArray menuArr = menuJson.getJSONArray("sdkCashierAuths");
                    // A TypeToken subclass is needed because List.class alone carries no element
                    // type, which would leave Gson unable to build SdkCashierAuth objects.
                    Type cashierAuthListType = new CashierAuthListType(this).getType();
                    activity.selectedAuths = activity.gson.fromJson(menuArr.toString(), cashierAuthListType);
                    // The new detail adapter prefers the cashier in the first parsed entry over
                    // activity.cashier.
                    activity.menuSource = new CashierDetailAdapter(activity, activity.cashier, activity.selectedAuths);
                    activity.listView.setAdapter(activity.menuSource);
                } catch (JSONException e) {
                    // When parsing fails, setAdapter is not reached, so the list keeps whatever
                    // adapter it had before.
                    e.printStackTrace();
                }
                // This call sits outside the try, so the loading dialog closes whether or not
                // parsing worked.
                activity.dismissLoading();
                break;
            }
            case 1240:
                Toast.makeText(activity, "修改收银员权限完成！", Toast.LENGTH_SHORT).show();
                activity.dismissLoading();
                activity.finishWithCode(0);
                break;
            case 1261:
                activity.showDialog(1122);
                break;
            default:
                break;
        }
    }
}
