/*
 * Pairs a menu name with the list of permission values under it. Both are set in the constructor
 * and can be replaced later, and the list is kept by reference rather than copied.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.util.List;

/**
 * 客户拥有的菜单和权限值集合
 */
public class SdkClientMenu {
	
	private static final long serialVersionUID = 3567312386480881020L;
	
	private String menuName;
	private List<String> menuValues;
	
	public SdkClientMenu(String menuName, List<String> menuValues) {
        super();
        this.menuName = menuName;
        this.menuValues = menuValues;
    }

    public String getMenuName() {
        return menuName;
    }

    public List<String> getMenuValues() {
        return menuValues;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuValues(List<String> menuValues) {
        this.menuValues = menuValues;
    }
	
}
