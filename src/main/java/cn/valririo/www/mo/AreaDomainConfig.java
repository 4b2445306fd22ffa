/*
 * Carries the set of server addresses that dispatch hands out for one area, held as four plain
 * string fields with getters and setters. Gson fills them by field name from JSON, and AppUtils
 * keeps a list of them as JSON per account.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 分区域的服务器地址（dispatch 返回）
 */
public class AreaDomainConfig implements Serializable {

    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 116733679992310265L;

    private String apiUrlBase;
    private String apiUrl;
    private String socketDomain;
    private String storeApiUrl;

    public String getApiUrl() {
        return apiUrl;
    }

    public String getApiUrlBase() {
        return apiUrlBase;
    }

    public String getSocketDomain() {
        return socketDomain;
    }

    public String getStoreApiUrl() {
        return storeApiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setApiUrlBase(String apiUrlBase) {
        this.apiUrlBase = apiUrlBase;
    }

    public void setSocketDomain(String socketDomain) {
        this.socketDomain = socketDomain;
    }

    public void setStoreApiUrl(String storeApiUrl) {
        this.storeApiUrl = storeApiUrl;
    }

    @Override
    public String toString() {
        // Includes all four addresses, so a logged instance shows every server in use.
        return "AreaDomainConfig [apiUrlBase=" + apiUrlBase + ", apiUrl="
                + apiUrl + ", socketDomain=" + socketDomain + ", storeApiUrl="
                + storeApiUrl + "]";
    }
}
