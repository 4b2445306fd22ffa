/*
 * Serializable bean linking a cashier to a permission. It keeps both object references
 * (sdkCashier, sdkAuth) and their plain uids (cashierUid, authUid), plus an id, a uid, an enable
 * flag, time strings, a userId and a text form of the permission uid. Each setter writes only its
 * own field, so the object references and their matching uids are not kept in step.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

public class SdkCashierAuth implements Serializable {
	private static final long serialVersionUID = -8763305942897490966L;
	private long id;
	private long uid;
	private SdkCashierNew sdkCashier; // 收银员
	private long cashierUid;
	private SdkAuth sdkAuth; // 权限
	private long authUid;
	private int enable;
	private String createdDatetime;
	private String updatedDatetime;
	private long userId;
	private String txtAuthUid;

	public SdkCashierAuth(long uid) {
		super();
		this.uid = uid;
	}

	/**
	 * Derives authUid by parsing the text, e.g. "42" gives 42. Long.parseLong throws
	 * NumberFormatException for null, empty or non-decimal text such as "4a2", so the object is
	 * never created in that case.
	 */
	public SdkCashierAuth(long userId, String txtAuthUid) {
		super();
		this.userId = userId;
		this.txtAuthUid = txtAuthUid;
		this.authUid = Long.parseLong(txtAuthUid);
	}

	public long getAuthUid() {
		return authUid;
	}

	public long getCashierUid() {
		return cashierUid;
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

	public SdkAuth getSdkAuth() {
		return sdkAuth;
	}

	public SdkCashierNew getSdkCashier() {
		return sdkCashier;
	}

	public String getTxtAuthUid() {
		return txtAuthUid;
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

	public void setAuthUid(long authUid) {
		this.authUid = authUid;
	}

	public void setCashierUid(long cashierUid) {
		this.cashierUid = cashierUid;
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

	public void setSdkAuth(SdkAuth sdkAuth) {
		this.sdkAuth = sdkAuth;
	}

	public void setSdkCashier(SdkCashierNew sdkCashier) {
		this.sdkCashier = sdkCashier;
	}

	/**
	 * Changes only the text; authUid keeps the value parsed in the constructor or set through
	 * setAuthUid.
	 */
	public void setTxtAuthUid(String txtAuthUid) {
		this.txtAuthUid = txtAuthUid;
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

	@Override
	public String toString() {
		// Prints only uid, cashierUid, authUid, enable and the two time strings; id, userId,
		// txtAuthUid and the nested objects are left out.
		return "SdkCashierAuth [uid=" + uid + ", cashierUid=" + cashierUid + ", authUid=" + authUid + ", enable=" + enable + ", createdDatetime=" + createdDatetime + ", updatedDatetime="
				+ updatedDatetime + "]";
	}

}
