/*
 * One web-menu permission row for a cashier: record id, owning user id as an int, cashier uid, web
 * menu id and an enable value. SdkCashierNew.setSelectedWebMenus builds these with id 0 and enable
 * 1, and getSelectedWebSiteMenus reads webMenuId back as a decimal string.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

public class SdkCashierWebAuth implements Serializable {
    private static final long serialVersionUID = -8883305942897490966L;

    private long id;

    private int userId;

    private long cashierUid;

    private int webMenuId;

    private int enable;

    /**
     * The only constructor, so every instance starts with all five values supplied. The class has
     * no no-argument form.
     */
    public SdkCashierWebAuth(long id, int userId, long cashierUid, int webMenuId, int enable) {
        this.id = id;
        this.userId = userId;
        this.cashierUid = cashierUid;
        this.webMenuId = webMenuId;
        this.enable = enable;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public int getEnable() {
        return enable;
    }

    public long getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getWebMenuId() {
        return webMenuId;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWebMenuId(int webMenuId) {
        this.webMenuId = webMenuId;
    }
}
