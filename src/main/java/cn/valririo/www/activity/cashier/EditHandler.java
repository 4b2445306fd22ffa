/*
 * Applies results delivered to ActivityCashierEdit as Messages, switching on msg.what and writing
 * straight into that activity's package-private fields. Loaded roles fill the role spinner, and a
 * chosen role copies its cash and web permissions onto the cashier. Load, save and delete codes
 * show or hide the loading view. On save or delete success it sets RESULT_OK with an "operate"
 * extra of "edit" or "delete", which ActivityCashierSelector uses to reload its list. Codes not
 * listed are ignored.
 */
package cn.valririo.www.activity.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.garravan.valririo.sdk.v3.vo.SdkEmployeeRole;
import cn.garravan.valririo.sdk.v3.vo.SdkEmployeeRoleCashAuth;
import cn.garravan.valririo.sdk.v3.vo.SdkEmployeeRoleWebAuth;

import java.util.ArrayList;
import java.util.List;

class EditHandler extends Handler {
    final ActivityCashierEdit activity;

    EditHandler(ActivityCashierEdit activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3302:
                // msg.obj is cast to a list of roles, and that list is changed in place below.
                activity.roles = (List<SdkEmployeeRole>) msg.obj;
                // Adds a placeholder role with ids -1 and name "无" after the loaded roles, before
                // the spinner is rebuilt from them.
                activity.roles.add(new SdkEmployeeRole(-1L, -1L, "无", 1));
                activity.initRoleSpinner();
                break;
            case 3305:
                SdkEmployeeRole role = (SdkEmployeeRole) msg.obj;
                // Nothing is copied while no cashier is loaded.
                if (activity.cashier != null) {
                    List<String> selectedClientMenus = new ArrayList<String>();
                    List<String> selectedWebMenus = new ArrayList<String>();
                    List<SdkEmployeeRoleCashAuth> auths = role.getCashAuths();
                    for (SdkEmployeeRoleCashAuth auth : auths) {
                        // Client permissions are keyed by txtAuthUid strings and web ones by menu
                        // id written in decimal, the same string form WebMenuAdapter looks up.
                        selectedClientMenus.add(auth.getTxtAuthUid());
                    }
                    List<SdkEmployeeRoleWebAuth> webAuths = role.getWebAuths();
                    for (SdkEmployeeRoleWebAuth webAuth : webAuths) {
                        selectedWebMenus.add(Long.toString(webAuth.getMenuId()));
                    }
                    activity.cashier.setSelectedClientMenus(selectedClientMenus);
                    // Shows selected over total; for example, 3 chosen of 12 gives "3/12".
                    activity.tvAuths.setText(String.format("%s/%s", activity.cashier.getSelectedClientMenuNum(), activity.authCount));

                    activity.cashier.setSelectedWebMenus(selectedWebMenus);
                    activity.tvWebAuths.setText(String.format("%s/%s", activity.cashier.getSelectedWebSiteMenuNum(), activity.webAuthCount));
                }
                break;
            case 1240:
                activity.dismissLoading();
                Toast.makeText(activity, "保存成功！", Toast.LENGTH_LONG).show();
                Intent editResult = new Intent();
                editResult.putExtra("operate", "edit");
                // RESULT_OK with operate "edit" makes ActivityCashierSelector reload after request
                // 3436.
                activity.setResult(Activity.RESULT_OK, editResult);
                activity.finishWithCode(Activity.RESULT_CANCELED);
                break;
            case 1241:
                activity.dismissLoading();
                // msg.obj must carry the error text as a String, here and in 3309.
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 1242:
                activity.showLoading("正在保存...");
                break;
            case 3307:
                activity.showLoading("正在删除...");
                break;
            case 3308:
                activity.dismissLoading();
                Toast.makeText(activity, "删除成功！", Toast.LENGTH_LONG).show();
                Intent deleteResult = new Intent();
                deleteResult.putExtra("operate", "delete");
                activity.setResult(Activity.RESULT_OK, deleteResult);
                activity.finishWithCode(Activity.RESULT_CANCELED);
                break;
            case 3309:
                activity.dismissLoading();
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 1250:
                // Replaces the activity's cashier with the loaded one and fills the form with it
                // before the loader is hidden.
                activity.cashier = (SdkCashierNew) msg.obj;
                activity.showCashierInfo();
                activity.dismissLoading();
                break;
            case 1251:
                activity.dismissLoading();
                break;
            case 1252:
                activity.showLoadingDialog();
                break;
            case 1261:
                // Asks the activity for dialog id 1261.
                activity.showDialog(1261);
                break;
        }
    }
}
