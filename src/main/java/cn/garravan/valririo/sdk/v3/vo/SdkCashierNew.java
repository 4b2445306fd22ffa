/*
 * Cashier account record that keeps its own client-side and web permission lists and converts them
 * to and from flat string id lists. Client permissions live in cashierAuths plus the authFrontend
 * and authBackend flags. setSelectedClientMenus splits an incoming id list into those flags and
 * auth entries, and getSelectedClientMenus merges them back into one list that uses the text
 * markers "backAuth" and "cashAuth". Web permissions live in cashierWebAuths: setSelectedWebMenus
 * writes them from numeric strings, and getSelectedWebSiteMenus reads them back as strings. Both
 * list setters stamp each entry with the current userId, and web entries also get uid, so set
 * those two first.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SdkCashierNew implements Serializable {

	private static final long serialVersionUID = 260148345003460517L;
	
	private long uid; //收银员唯一标识符
	private String txtUid; //收银员唯一标识符_外部使用
		
	/**
	 * Starts as an empty list from either constructor. setCashierAuths may replace it with null,
	 * and the menu readers then treat it as having no permissions.
	 */
	private List<SdkCashierAuth> cashierAuths; //权限
    private List<SdkCashierWebAuth> cashierWebAuths; //网站权限
    private SdkCashierExt cashierExt;   //权限扩展属性

	private long id; // Owner id
	private long userId; //使用方的用户id
	private String jobNumber; //工号
	private String password; //密码
	private String name;
	private String tel;
	/**
	 * These two flags stand for the "cashAuth" and "backAuth" markers. setSelectedClientMenus sets
	 * them from the id list, and getSelectedClientMenus adds each marker back when its flag is
	 * true.
	 */
	private boolean authFrontend; //前台权限
	private boolean authBackend;	//后台权限
	private int enable; //启用状态
	private String createdDatetime; //创建时间
	private String updatedDatetime; //更新时间
	private String userName; //所有者姓名
	private String roleName; //角色名称

    /**
     * Both constructors fill the two auth lists and the extension with empty objects, so their
     * getters return non-null until a setter replaces them. This form leaves uid at 0.
     */
    public SdkCashierNew() {
        this.cashierAuths = new ArrayList<SdkCashierAuth>();
        this.cashierWebAuths = new ArrayList<SdkCashierWebAuth>();
        this.cashierExt = new SdkCashierExt();
    }
    
    public SdkCashierNew(long uid) {
    	this.uid = uid;
	    this.cashierAuths = new ArrayList<SdkCashierAuth>();
	    this.cashierWebAuths = new ArrayList<SdkCashierWebAuth>();
	    this.cashierExt = new SdkCashierExt();
    }

	public boolean getAuthBackend() {
        return authBackend;
    }
	
	public boolean getAuthFrontend() {
        return authFrontend;
    }

	public List<SdkCashierAuth> getCashierAuths() {
        return cashierAuths;
    }

	public SdkCashierExt getCashierExt() {
        return cashierExt;
    }

	public List<SdkCashierWebAuth> getCashierWebAuths() {
        return cashierWebAuths;
    }
    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public int getEnable() {
		return enable;
	}

    public long getId() {
		return id;
	}

    public String getJobNumber() {
		return jobNumber;
	}

    public String getName() {
		return name;
	}

    public String getPassword() {
		return password;
	}

    public String getRoleName() {
		return roleName;
	}

    public int getSelectedClientMenuNum() {
		// Counts the selected client menus, but each of the two listed id pairs counts only once
		// when both of its ids are present. Example: five ids that hold both ids of the first pair
		// and one id of the second give 5 - 1 = 4.
		List<String> menuList = getSelectedClientMenus();
		int menuNum = menuList.size();
		if (menuList.contains("1356752328991462543") && menuList.contains("1356752322002306705")) {
			menuNum--;
		}
		if (menuList.contains("1356752337446494220") && menuList.contains("1356752344715408820")) {
			menuNum--;
		}
		return menuNum;
	}

    public List<String> getSelectedClientMenus() {
		List<String> menuTxtUids = new ArrayList<String>();
		// When cashierAuths is null the result is empty and both flags are ignored, even if they
		// are true.
		if (cashierAuths != null) {
			for (SdkCashierAuth auth : cashierAuths) {
				menuTxtUids.add(auth.getTxtAuthUid());
			}
			// The contains checks stop a marker from appearing twice when an auth entry already
			// carries it as its text id. Example: auth ids [A, B] with authBackend true and
			// authFrontend false give [A, B, "backAuth"].
			if (authBackend && !menuTxtUids.contains("backAuth")) {
				menuTxtUids.add("backAuth");
			}
			if (authFrontend && !menuTxtUids.contains("cashAuth")) {
				menuTxtUids.add("cashAuth");
			}
		}

		return menuTxtUids;
	}

    public int getSelectedWebSiteMenuNum() {
		// Counts the raw web auth entries, so duplicate menu ids each count. Null gives 0.
		return (cashierWebAuths != null) ? cashierWebAuths.size() : 0;
	}

    public List<String> getSelectedWebSiteMenus() {
		List<String> menuIds = new ArrayList<String>();
		if (cashierWebAuths != null) {
			for (SdkCashierWebAuth auth : cashierWebAuths) {
				// Menu ids come back as decimal strings, the same form that setSelectedWebMenus
				// parses.
				menuIds.add(Integer.toString(auth.getWebMenuId()));
			}
		}
		return menuIds;
	}

    public String getTel() {
		return tel;
	}

    public String getTxtUid() {
		return txtUid;
	}

    public long getUid() {
		return uid;
	}

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isShowLowestDiscount() {
		// True when any one of the four ids used in getSelectedClientMenuNum is among the selected
		// client menus. The "backAuth" and "cashAuth" markers never match.
		List<String> menuTxtUids = getSelectedClientMenus();
		return (menuTxtUids.contains("1356752328991462543") || menuTxtUids.contains("1356752322002306705") ||
				menuTxtUids.contains("1356752337446494220") || menuTxtUids.contains("1356752344715408820"));

	}

    public void setAuthBackend(boolean authBackend) {
        this.authBackend = authBackend;
    }

    public void setAuthFrontend(boolean authFrontend) {
        this.authFrontend = authFrontend;
    }

    public void setCashierAuths(List<SdkCashierAuth> cashierAuths) {
        this.cashierAuths = cashierAuths;
    }

    public void setCashierExt(SdkCashierExt cashierExt) {
        this.cashierExt = cashierExt;
    }

    public void setCashierWebAuths(List<SdkCashierWebAuth> cashierWebAuths) {
        this.cashierWebAuths = cashierWebAuths;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
	 * 从登录菜单关联中取出  值，并且设置权限
	 */
	public void setSelectedClientMenus(List<String> menuList) {
		// menuList must be non-null and modifiable, because the four markers are removed from the
		// caller's own list. After return, the caller's list holds only the plain menu ids.
		List<SdkCashierAuth> auths = new ArrayList<SdkCashierAuth>();
		// Either the text marker or its numeric alias turns a flag on, and the flag is cleared
		// when both are absent. Each call therefore sets both flags afresh.
		if (menuList.contains("backAuth") || menuList.contains("20111002")) {
			authBackend = true;
		}
		else {
			authBackend = false;
			
		}
		if (menuList.contains("cashAuth") || menuList.contains("20140329")) {
			authFrontend = true;
		}
		else {
			authFrontend = false;
		}

		menuList.remove("backAuth");
		menuList.remove("cashAuth");
		menuList.remove("20111002");
		menuList.remove("20140329");
		// Every remaining id becomes a new auth bound to the current userId, and the old list is
		// replaced as a whole. Example: ["cashAuth", "m1", "m2"] gives authFrontend true,
		// authBackend false and two auth entries, for m1 and m2.
		for (String menuUid : menuList) {
			auths.add(new SdkCashierAuth(this.userId, menuUid));
		}
		setCashierAuths(auths);
	}

    /**
	 * 从登录菜单关联中取出  值，并且设置网站权限
	 */
    public void setSelectedWebMenus(List<String> menuIds) {
        // Replaces all web auths. Each id must parse as an int; otherwise parseInt throws before
        // setCashierWebAuths runs and the old list stays. Each entry gets id 0, this cashier's uid
        // as cashierUid and enable 1, and userId is cast to int.
        List<SdkCashierWebAuth> webAuths = new ArrayList<SdkCashierWebAuth>();

        for(String menuId:menuIds) {
            webAuths.add(new SdkCashierWebAuth(0L, (int) this.userId, this.uid, Integer.parseInt(menuId), 1));
        }

        setCashierWebAuths(webAuths);
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTxtUid(String txtUid) {
        this.txtUid = txtUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

	@Override
	public String toString() {
		// Prints uid, the auth list, job number, name, tel, both flags, enable and the two
		// timestamps. It leaves out the web auths, the extension, id, userId, txtUid and password.
		return "SdkCashier [uid=" + uid + ", cashierAuths=" + cashierAuths
				+ ", jobNumber=" + jobNumber
				+ ", name=" + name + ", tel=" + tel + ", authFrontend="
				+ authFrontend + ", authBackend=" + authBackend + ", enable="
				+ enable + ", createdDatetime=" + createdDatetime
				+ ", updatedDatetime=" + updatedDatetime + "]";
	}
}
