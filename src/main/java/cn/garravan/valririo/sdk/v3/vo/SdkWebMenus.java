/*
 * Models a website menu that can hold a list of child menus of the same type, plus a count of how
 * many child menus exist in total. Comparing the list's size with that count tells whether the
 * held children cover all of them.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 网站菜单 具有顶级分类
 *
 */
public class SdkWebMenus implements Serializable {

    private static final long serialVersionUID = -8883324542897490966L;
    private long id;

    private String menuName;

    /**
     * Stays null until setSubWebsiteMenus is called, because the constructor never fills it.
     */
    private List<SdkWebMenus> subWebsiteMenus;

    /**
     * 子菜单总数
     */
    private int totalSubMenusCount;

    /**
     * 构造函数
     * @param id
     * @param menuName
     */
    public SdkWebMenus(long id, String menuName) {
        super();
        this.id = id;
        this.menuName = menuName;
    }

    public long getId() {
        return id;
    }

    public String getMenuName() {
        return menuName;
    }

    public List<SdkWebMenus> getSubWebsiteMenus() {
        return subWebsiteMenus;
    }

    public int getTotalSubMenusCount() {
        return totalSubMenusCount;
    }

    /**
     * @return 是否拥有全部子菜单的权限
     */
    public boolean hasAllSubWebsiteMenusPermison() {
        // True when the list holds at least as many entries as the total. For example, 3 of 3
        // gives true and 2 of 3 gives false. The list must be set first.
        return subWebsiteMenus.size() >= totalSubMenusCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setSubWebsiteMenus(List<SdkWebMenus> subWebsiteMenus) {
        this.subWebsiteMenus = subWebsiteMenus;
    }

    public void setTotalSubMenusCount(int totalSubMenusCount) {
        this.totalSubMenusCount = totalSubMenusCount;
    }
}
