/*
 * Employee role with a record id, a role uid, a name and an enable value, plus two permission
 * lists: one of web auth rows and one of cash auth rows.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.util.List;

public class SdkEmployeeRole implements Serializable {
	
	private static final long serialVersionUID = 244148345001430517L;
	
	private long id;
	private long uid; //角色唯一标识符
	private String name; //角色名称
	private int enable; //启用状态
	
	/**
	 * The constructor leaves both lists null, so they stay null until setWebAuths or setCashAuths
	 * supplies them. Code that loops over them must check first.
	 */
	private List<SdkEmployeeRoleWebAuth> webAuths;
	private List<SdkEmployeeRoleCashAuth> cashAuths;
	
	public List<SdkEmployeeRoleCashAuth> getCashAuths() {
		return cashAuths;
	}
	
	public int getEnable() {
		return enable;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getUid() {
		return uid;
	}

	public List<SdkEmployeeRoleWebAuth> getWebAuths() {
		return webAuths;
	}
	
	public void setCashAuths(List<SdkEmployeeRoleCashAuth> cashAuths) {
		this.cashAuths = cashAuths;
	}
	
	public void setEnable(int enable) {
		this.enable = enable;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
	
	public void setWebAuths(List<SdkEmployeeRoleWebAuth> webAuths) {
		this.webAuths = webAuths;
	}

    @Override
    public String toString() {
        // Returns the name alone, so the role shows as just its name wherever it is printed, and
        // null when no name is set.
        return this.name;
    }

    public SdkEmployeeRole(long id, long uid, String name, int enable) {
        this.id=id;
        this.uid=uid;
        this.name=name;
        this.enable=enable;
    }
}
