/*
 * Links a role, through roleUid, to one cashier-side permission, given both as a numeric authUid
 * and as a text txtAuthUid, along with a record id and the owning user id. With no constructor
 * declared, the implicit one leaves every field 0 or null until the setters run.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

public class SdkEmployeeRoleCashAuth implements Serializable {
    private static final long serialVersionUID = 244658345001430517L;

    private long id;

    private long authUid;

    private long roleUid;

    private String txtAuthUid;
    //用户id
    private long userId;

    public long getAuthUid() {
        return authUid;
    }

    public long getId() {
        return id;
    }

    public long getRoleUid() {
        return roleUid;
    }

    public String getTxtAuthUid() {
        return txtAuthUid;
    }

    public long getUserId() {
        return userId;
    }

    public void setAuthUid(long authUid) {
        this.authUid = authUid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRoleUid(long roleUid) {
        this.roleUid = roleUid;
    }

    public void setTxtAuthUid(String txtAuthUid) {
        this.txtAuthUid = txtAuthUid;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
