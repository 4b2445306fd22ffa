/*
 * Exercises the settings screen under Robolectric, with a test server started and a shop account
 * logged in before each test. open builds the screen and drops whatever it started while coming
 * up, so nextStarted returns only the activity started by the row it clicks. publish rewrites the
 * server's published version number and file size under the data lock. checkForUpdate clicks the
 * update check and waits for either a toast or an AlertDialog. The update tests combine the two to
 * drive the check, the download and its refusal.
 */
package cn.valririo.www.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkSocketOrder;
import cn.valririo.www.StandIn;
import cn.valririo.www.activity.cashier.ActivityCashierSelector;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.PathConfig;
import cn.valririo.www.database.LoginUserTable;
import cn.valririo.www.database.SocketOrderTable;
import cn.valririo.www.mo.Account;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopData;
import standin.StandInServer;

/** Settings: clearing the cache and the password, the update check and download, logout (lanshan01, app version 1.0). */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private StandInServer server;

    @Before
    public void signIn() {
        server = StandIn.start();
        StandIn.loginAs("lanshan01", "dm0101");
    }

    private static ActivitySetting open() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // Without this, an activity started during creation would be returned first by
        // getNextStartedActivity and break the row checks.
        shadowOf(setting).clearNextStartedActivities();
        return setting;
    }

    private static Intent nextStarted(ActivitySetting setting, int rowId) {
        setting.findViewById(rowId).performClick();
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreensAndClearCacheEmptiesTheTables() {
        ActivitySetting setting = open();
        Intent cashiers = nextStarted(setting, R.id.employee_ll);
        assertEquals(ActivityCashierSelector.class.getName(), cashiers.getComponent().getClassName());
        assertEquals(ActivityStoreNoticeList.class.getName(), nextStarted(setting, R.id.store_notice_ll).getComponent().getClassName());
        assertEquals(ActivitySmsBalance.class.getName(), nextStarted(setting, R.id.sms_balance_ll).getComponent().getClassName());
        Intent about = nextStarted(setting, R.id.about_ll);
        ActivityAbout aboutScreen = Robolectric.buildActivity(ActivityAbout.class, about).setup().get();
        // The about screen shows the app's version, here 1.0.
        assertEquals("1.0", ((TextView) aboutScreen.findViewById(R.id.version_tv)).getText().toString());

        // One order is written first, so an empty table after clearing proves rows were removed
        // rather than never there.
        SocketOrderTable.getInstance().insertAll(Collections.singletonList(new SdkSocketOrder(1, "2026-01-01 10:00:00",
                "王丽", "138", "东门路", new ArrayList<>(), BigDecimal.ZERO, BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ONE)));
        setting.findViewById(R.id.clear_cache_ll).performClick();
        assertEquals("已经清除缓存了！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SocketOrderTable.getInstance().search(null, null).size());
    }

    @Test
    public void forgettingThePasswordKeepsTheAccountWithoutPasswordOrAutoLogin() {
        // The saved account has auto-login on, so the clear must reset both fields.
        Account saved = new Account("lanshan01", "dm0101");
        saved.setAutoLogin(1);
        LoginUserTable.getInstance().save(saved, true);

        open().findViewById(R.id.clear_password_ll).performClick();
        assertEquals("已经清除密码了！", ShadowToast.getTextOfLatestToast());
        Account row = LoginUserTable.getInstance().search("name=?", new String[]{"lanshan01"}).get(0);
        assertEquals("", row.getPassword());
        assertEquals(0, row.getAutoLogin());
        // Only the stored row loses its password; the in-memory login account keeps it, so the
        // session continues.
        assertEquals("dm0101", AppConfig.loginAccount.getPassword());
    }

    private void publish(String number, int apkSize) {
        // Both fields are set in one synchronized block on the data object, so readers taking the
        // same lock see them change together.
        synchronized (server.data()) {
            ShopData.AppVersion version = server.data().appVersion;
            version.number = number;
            version.apkSize = apkSize;
        }
    }

    /** Runs the check and waits for its answer: a toast, or the dialog offering the update. */
    private static void checkForUpdate(ActivitySetting setting) {
        // Resetting first stops a toast left by an earlier step from ending the wait at once.
        ShadowToast.reset();
        setting.findViewById(R.id.update_tv).performClick();
        // Either outcome ends the wait: a toast means no update, and the AlertDialog offers one.
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void theCurrentVersionIsNotOfferedAgain() {
        ActivitySetting setting = open();
        checkForUpdate(setting);
        assertEquals("没有新版本！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionIsDownloadedCheckedAndOpenedForInstall() {
        // 98304 bytes is 96 KiB, above the 80 KiB limit the refusal test drops under.
        publish("1.1", 98304);
        ActivitySetting setting = open();
        checkForUpdate(setting);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen finishes once the download is over, so after this wait the file is on disk.
        StandIn.waitFor(setting::isFinishing);

        File apk = new File(PathConfig.downloadDir + "valririo_myshop.apk");
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        // The file's length equals the published size, so the whole file was written.
        assertEquals(98304, apk.length());
    }

    @Test
    public void onlyAHigherNumberCountsAsNewer() {
        // 0.9 is below the app's 1.0, and a lower number gets the same toast as an equal one.
        publish("0.9", 98304);
        checkForUpdate(open());
        assertEquals("没有新版本！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadThatDoesNotMatchTheAnnouncedMd5IsRefused() {
        publish("1.1", 98304);
        ActivitySetting setting = open();
        checkForUpdate(setting);
        // the file is replaced, by one under 80 KiB, after the check announced its md5
        publish("1.1", 40000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen finishes even when the download is refused.
        StandIn.waitFor(setting::isFinishing);
        assertEquals("文件下载失败！", ShadowToast.getTextOfLatestToast());
        // No install intent is started for a refused file.
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void logoutReturnsElevenAndClearsTheSession() {
        // A non-null list is set, so the null afterwards proves logout cleared it.
        AppConfig.sdkCctvs = new ArrayList<>();
        ActivitySetting setting = open();
        setting.findViewById(R.id.exit_tv).performClick();
        assertEquals(11, shadowOf(setting).getResultCode());
        assertTrue(setting.isFinishing());
        assertNull(AppConfig.sdkCctvs);
    }
}
