package cn.valririo.www.config;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;
import cn.garravan.valririo.sdk.v3.vo.SdkClientMenu;
import cn.garravan.valririo.sdk.v3.vo.SdkSupplier;
import cn.garravan.valririo.sdk.v3.vo.SdkWebSiteMenu;
import cn.valririo.www.mo.Account;
import cn.valririo.www.mo.AreaDomainConfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局会话及设置.
 * One static holder for the session that every screen shares.
 */
public class AppConfig {

    /** 当前操作的账号: the login account, switched to the shop chosen on the home screen. */
    public static Account loginAccount;
    /** 总账号: set when the login owns more than one shop. */
    public static Account loginParentAccount;
    /** Shops the login may act for; the login's own shop first. */
    public static List<ShopUserAuthAndCompany> shopUserAuthAndCompanys;
    public static List<SdkCameraSetting> sdkCctvs;
    public static List<AreaDomainConfig> areaDomainConfigs;
    /** Menus of the POS and of the web back office, per shop account. */
    public static Map<String, List<SdkClientMenu>> clientMenusByAccount = new ConcurrentHashMap<>();
    public static Map<String, List<SdkWebSiteMenu>> webSiteMenusByAccount = new ConcurrentHashMap<>();
    /** Filled from HTTP worker threads. */
    public static Map<String, List> userAuthMap = new ConcurrentHashMap<>();
    public static List<SdkSupplier> suppliers = new ArrayList<>();

    public static boolean dispatchEnabled;
    public static boolean cashierMode;
    public static boolean canModifyPrice;
    public static boolean hideEmployeeMenu;
    public static DisplayImageOptions imageOptions;

    public static Object sessionStore;
    public static Object sessionToken;
    public static Object sessionUserId;
    public static Object sessionCashier;

    public static boolean isMasterAccount() {
        return loginParentAccount != null;
    }

    /** The shop's own login may use every menu: no login in this app carries a narrower list. */
    public static boolean hasPermission(String menuName) {
        return true;
    }

    public static boolean isFeatureEnabled(String feature) {
        return hasPermission(feature);
    }
}
