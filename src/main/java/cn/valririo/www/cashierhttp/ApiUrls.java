/*
 * Holds the four server base addresses as mutable statics and builds request URLs from them.
 * setAreaDomainConfigs overwrites all four from the first config of a list and ignores a null or
 * empty list.
 */
package cn.valririo.www.cashierhttp;

import cn.valririo.www.mo.AreaDomainConfig;

import java.util.List;

/**
 * Server addresses. ManagerApp sets them from option.properties; a dispatch answer replaces them.
 */
public class ApiUrls {

    public static String apiUrlBase;
    public static String apiUrl;
    public static String socketDomain;
    public static String storeApiUrl;

    public static void setAreaDomainConfigs(List<AreaDomainConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return;
        }
        AreaDomainConfig config = configs.get(0);
        apiUrlBase = config.getApiUrlBase();
        apiUrl = config.getApiUrl();
        socketDomain = config.getSocketDomain();
        storeApiUrl = config.getStoreApiUrl();
    }

    public static String authUrl(String path) {
        return join(apiUrlBase, path);
    }

    public static String posUrl(String path) {
        return join(apiUrl, path);
    }

    public static String myshopUrl(String path) {
        return join(storeApiUrl, path);
    }

    /**
     * Gives the same result as authUrl, since both join onto apiUrlBase.
     */
    public static String getUrl(String path) {
        return join(apiUrlBase, path);
    }

    /** base and path joined by exactly one '/'. */
    private static String join(String base, String path) {
        // For example, base "api//" and path "/list/" give "api/list/". A null base or path throws
        // NullPointerException here, so the bases must be set before any URL is built.
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + "/" + path;
    }
}
