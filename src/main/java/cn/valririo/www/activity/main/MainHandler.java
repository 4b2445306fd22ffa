/*
 * Runs on the handler's thread and updates ActivityMain's shared state (allShopSummaries,
 * selectedShopSummary, currentPage and pageViews) from loader results and download callbacks.
 * Reload requests (12345, 12356, 123567) go to salesDataLoader with the activity's dates plus
 * AppUtils.getTimeSuffix. Its replies come back as 31242 for every shop and 322426 for one shop's
 * details. A 31242 must arrive before any 322426 can be placed, because the latter looks its shop
 * up in allShopSummaries. Loading dialogs and toasts go through currentActivity, which may differ
 * from activity.
 */
package cn.valririo.www.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.garravan.valririo.sdk.v3.mobile.vo.AllShopSummaries;
import cn.garravan.valririo.sdk.v3.mobile.vo.ShopSummary;
import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.AppUtils;
import cn.valririo.www.config.PathConfig;
import cn.valririo.www.file.md5.FileMd5Utils;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.util.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The home screen's messages: the shops' summaries (31242), one shop's best sellers (322426), the
 * update check (11) and the APK download (280-282).
 */
class MainHandler extends Handler {
    final ActivityMain activity;
    final BaseActivity currentActivity;

    MainHandler(ActivityMain activity, BaseActivity currentActivity) {
        this.activity = activity;
        this.currentActivity = currentActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1234:
                // still waiting for the summaries
                if (activity.allShopSummaries.getShopSummaries().isEmpty()) {
                    currentActivity.showLoadingDialog();
                }
                break;
            case 12356:
            case 123567:
                activity.salesDataLoader.loadTicketSummary(activity.startDate + AppUtils.getTimeSuffix(),
                        activity.endDate + AppUtils.getTimeSuffix());
                break;
            case 12345:
                // as the refresh button: the master's own page reloads every shop, a shop reloads itself
                String start = activity.startDate + AppUtils.getTimeSuffix();
                String end = activity.endDate + AppUtils.getTimeSuffix();
                // The shop branch covers both a login with no parent and a child logged in under a
                // parent. Only a case-insensitive match with the parent's own account takes the
                // else branch.
                if (AppConfig.loginParentAccount == null || !AppConfig.loginAccount.getAccount().equalsIgnoreCase(AppConfig.loginParentAccount.getAccount())) {
                    activity.salesDataLoader.loadShopSummary(start, end, AppConfig.loginAccount);
                } else {
                    activity.salesDataLoader.loadTicketSummary(start, end);
                }
                break;
            case 31242:
                currentActivity.dismissLoading();
                List<ShopSummary> summaries = ((AllShopSummaries) msg.obj).getShopSummaries();
                // A null or empty list leaves the earlier summaries, selection and page as they
                // were.
                if (summaries == null || summaries.isEmpty()) {
                    break;
                }
                activity.allShopSummaries = (AllShopSummaries) msg.obj;
                // Defaults to the first summary. The loop then picks the one matching the
                // logged-in account, and the last match wins if several do.
                activity.selectedShopSummary = summaries.get(0);
                for (ShopSummary summary : summaries) {
                    if (summary.getAccount().equalsIgnoreCase(AppConfig.loginAccount.getAccount())) {
                        activity.selectedShopSummary = summary;
                    }
                }
                // Pages are counted from 1, so a selected summary at index 2 gives currentPage 3.
                activity.currentPage = summaries.indexOf(activity.selectedShopSummary) + 1;
                if (AppConfig.loginParentAccount != null) {
                    // the master's first page lists the shops instead
                    ((ListView) activity.pageViews.get(0)).removeFooterView(activity.loadingView);
                }
                activity.refreshSummaryViews();
                activity.loadBestSellForSelected();
                break;
            case 322426:
                currentActivity.dismissLoading();
                ShopSummary loaded = (ShopSummary) msg.obj;
                // indexOf compares with equals, so the loaded object must match a stored entry. A
                // result for an unknown shop, or for a shop with no page yet, is dropped.
                int index = activity.allShopSummaries.getShopSummaries().indexOf(loaded);
                if (index < 0 || index >= activity.pageViews.size()) {
                    break;
                }
                ShopSummary summary = activity.allShopSummaries.getShopSummaries().get(index);
                // Copies the loaded totals and best sellers into the stored entry rather than
                // replacing it, so selectedShopSummary keeps pointing at the same object.
                summary.setTotalAmount(loaded.getTotalAmount());
                summary.setTotalQuantity(loaded.getTotalQuantity());
                summary.setTotalProfit(loaded.getTotalProfit());
                summary.setBestSellProducts(loaded.getBestSellProducts());
                ListView bestSellList = (ListView) activity.pageViews.get(index);
                bestSellList.removeFooterView(activity.loadingView);
                bestSellList.setAdapter(new BestSellAdapter(currentActivity, summary.getBestSellProducts()));
                // This is an identity check: the summary area is redrawn only when the updated
                // shop is the selected one.
                if (summary == activity.selectedShopSummary) {
                    activity.refreshSummaryViews();
                }
                break;
            case 31243:
            case 322437:
                currentActivity.dismissLoading();
                currentActivity.showToast((String) msg.obj);
                break;
            case 11:
                SdkVersion version = (SdkVersion) msg.obj;
                // Offers the update only when the server's number compares greater than the
                // installed one. An equal or older version is ignored.
                if (version.getNumber().compareTo(DeviceUtils.getVersionNumber()) > 0) {
                    activity.showUpdateDialog(version);
                }
                break;
            case 280:
                // arg1 carries the percentage. For example, 45 sets the bar to 45 and the text to
                // 已为您加载了：45%.
                activity.downloadProgress.setProgress(msg.arg1);
                activity.downloadText.setText("已为您加载了：" + msg.arg1 + "%");
                break;
            case 281:
                installApk((SdkVersion) msg.obj);
                break;
            case 282:
                currentActivity.showToast("文件下载失败！");
                break;
            case 1261:
                currentActivity.dismissLoading();
                currentActivity.showDialog(1261);
                break;
        }
    }

    /** Installs the downloaded APK when its md5 is the version's. */
    private void installApk(SdkVersion version) {
        // The file name is fixed, so it must match where downloadApk writes the file.
        File apk = new File(PathConfig.downloadDir + "valririo_myshop.apk");
        String md5 = null;
        try {
            md5 = FileMd5Utils.getFileMd5(apk);
        } catch (IOException e) {
            ToastUtil.logException(e);
        }
        // A read failure leaves md5 null, which falls through to the same failure toast as a
        // mismatch.
        if (md5 != null && md5.equalsIgnoreCase(version.getMd5())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } else {
            currentActivity.showToast("文件下载失败！");
        }
    }
}
