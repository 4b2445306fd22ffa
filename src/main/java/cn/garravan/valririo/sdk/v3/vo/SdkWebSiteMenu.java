package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 网站的顶级子导航
 *
 */
public class SdkWebSiteMenu implements Serializable {


    /**
     * No constructor is declared, so Java supplies the no-arg one. Every field starts as null or 0
     * until its setter runs.
     */
    private static final long serialVersionUID = 3567302186480881020L;

    /**
     * 唯一识标符
     */
    private long id;

    /**
     * 行业id
     */
    private String industryNumber;

    /**
     * 父菜单
     */
    private int parentId;

    /**
     * 用户是否已获得该功能
     */
    private int cashierHas;

    /**
     * 菜单名
     */
    private String menuName;

    /**
     * URL
     */
    private String url;

    /**
     * (0,1)是否需要VIP享受
     */
    private int needVip;

    /**
     * (0,1)是否自定义
     */
    private int isCustom;

    /**
     * 子菜单
     */
    private List<SdkWebSiteMenu> subWebsiteMenus;

    /**
     * 渲染排序标识
     */
    private int displayOrder;

    /**
     * @return 用户是否已获得该功能
     */
    public int getCashierHas() {
        // cashierHas, needVip and isCustom are ints, and nothing here limits them to 0 and 1.
        return cashierHas;
    }

    /**
     * @return 渲染排序标识
     */
    public int getDisplayOrder() {
        // displayOrder is not applied here, so the child list keeps whatever order it was set
        // with.
        return displayOrder;
    }

    /**
     * @return 唯一识标符
     */
    public long getId() {
        return id;
    }

    /**
     * @return 行业id
     */
    public String getIndustryNumber() {
        return industryNumber;
    }

    /**
     * @return (0,1)是否自定义
     */
    public int getIsCustom() {
        return isCustom;
    }

    /**
     * @return 菜单名
     */
    public String getMenuName() {
        return menuName;
    }

    /**
     * @return (0,1)是否需要VIP享受
     */
    public int getNeedVip() {
        return needVip;
    }

    /**
     * @return 父菜单
     */
    public int getParentId() {
        return parentId;
    }

    /**
     * @return 子菜单
     */
    public List<SdkWebSiteMenu> getSubWebsiteMenus() {
        // Children are the same type, so the menus form a tree. The stored list itself is
        // returned, and changes made through it alter this menu.
        return subWebsiteMenus;
    }

    /**
     * @return URL
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param cashierHas 用户是否已获得该功能
     */
    public void setCashierHas(int cashierHas) {
        this.cashierHas = cashierHas;
    }

    /**
     * @param displayOrder 渲染排序标识
     */
    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * @param id 唯一识标符
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @param industryNumber 行业id
     */
    public void setIndustryNumber(String industryNumber) {
        this.industryNumber = industryNumber;
    }

    /**
     * @param isCustom (0,1)是否自定义
     */
    public void setIsCustom(int isCustom) {
        this.isCustom = isCustom;
    }

    /**
     * @param menuName 菜单名
     */
    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    /**
     * @param needVip (0,1)是否需要VIP享受
     */
    public void setNeedVip(int needVip) {
        this.needVip = needVip;
    }

    /**
     * @param parentId 父菜单
     */
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * @param subWebsiteMenus 子菜单
     */
    public void setSubWebsiteMenus(List<SdkWebSiteMenu> subWebsiteMenus) {
        this.subWebsiteMenus = subWebsiteMenus;
    }

    /**
     * @param url URL
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
