/*
 * Links a role, through roleUid, to one web menu id, along with a record id and the owning user
 * id. menuId is a long here, while SdkCashierWebAuth keeps webMenuId as an int.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

public class SdkEmployeeRoleWebAuth implements Serializable {
    private static final long serialVersionUID = 244658665001430517L;

    private long id;

    private long menuId;

    private long roleUid;
    //用户id
    private long userId;

    public long getId() {
        return id;
    }

    public long getMenuId() {
        return menuId;
    }

    public long getRoleUid() {
        return roleUid;
    }

    public long getUserId() {
        return userId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMenuId(long menuId) {
        this.menuId = menuId;
    }

    public void setRoleUid(long roleUid) {
        this.roleUid = roleUid;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
