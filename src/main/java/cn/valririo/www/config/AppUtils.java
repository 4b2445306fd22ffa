package cn.valririo.www.config;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.database.LoginUserTable;
import cn.valririo.www.h.KeyValueStore;
import cn.valririo.www.mo.Account;
import cn.valririo.www.mo.AreaDomainConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Settings kept in the preference file, and session helpers.
 */
public class AppUtils {

    private static final String BUSINESS_START_TIME = "businessStartTime";
    private static final String AREA_DOMAIN_CONFIGS = "areaDomainConfigs_";
    private static final String[] SESSION_KEYS = {"loginAccountRamDateRecover", "loginParentAccountRamDateRecover",
            "shopUserAuthAndCompanysRamDateRecover", "sdkCctvsRamDateRecover", "areaDomainConfigsRamDateRecover"};

    private static final Gson gson = new Gson();

    /** 营业起始时间, "HH:mm". */
    public static String getBusinessStartTime() {
        return KeyValueStore.get(BUSINESS_START_TIME, "00:00");
    }

    public static void setBusinessStartTime(String time) {
        KeyValueStore.put(BUSINESS_START_TIME, time);
    }

    /** Appended to a "yyyy-MM-dd" date: the business day starts at the business start time. */
    public static String getTimeSuffix() {
        return " " + getBusinessStartTime() + ":00";
    }

    /** The server domains that dispatch gave for this account, empty when none is kept. */
    public static List getAreaDomainConfigs(String account) {
        return gson.fromJson(KeyValueStore.get(AREA_DOMAIN_CONFIGS + account, ""),
                new TypeToken<List<AreaDomainConfig>>() {
                }.getType());
    }

    public static void saveAreaDomainConfigs(String account, String json) {
        KeyValueStore.put(AREA_DOMAIN_CONFIGS + account, json);
    }

    /** Overwrites the login account's cached domain list. */
    public static void saveCachedJson(String json) {
        saveAreaDomainConfigs(AppConfig.loginAccount.getAccount(), json);
    }

    /** Deletes every saved login account. */
    public static void clearAccounts() {
        LoginUserTable table = LoginUserTable.getInstance();
        for (Account account : table.search(null, null)) {
            table.delete(account);
        }
    }

    /** Keeps the chosen shop account as the one to restore. */
    public static void setCurrentAccount(Account account) {
        KeyValueStore.put(SESSION_KEYS[0], gson.toJson(account));
    }

    public static void setDeviceId(String deviceId) {
        KeyValueStore.put("deviceId", deviceId);
    }

    public static void setSelectedDeviceId(String deviceId) {
        KeyValueStore.put("selectedDeviceId", deviceId);
    }

    public static void clearSession() {
        ManagerApp.clearSessionState();
    }

    /** Forgets the session saved for a restore. */
    public static void clearSessionCache() {
        for (String key : SESSION_KEYS) {
            KeyValueStore.put(key, "");
        }
    }

    public static void resetPreferences() {
        KeyValueStore.clear();
    }
}
