/*
 * Serializable bean for a cashier account. It holds a uid, a list of SdkCashierAuth permission
 * links, a job number, a password, a name, a telephone number, front-end and back-end access
 * flags, an enable flag, and creation and update time strings. It can be built with just a uid,
 * leaving the other fields at their defaults, or with every field at once. toString prints
 * everything except the password.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.util.List;

public class SdkCashier implements Serializable {
	private static final long serialVersionUID = 260148345001430517L;
	private long uid;
	/**
	 * Stores the list reference it is given without copying, so changes to the caller's list are
	 * visible here and null is allowed.
	 */
	private List<SdkCashierAuth> sdkCashierAuths; // 收银员权限
	private String jobNumber;
	private String password;
	private String name;
	private String tel;
	private int authFrontend; // 前台用户标识,0标识不允许前台，1标识允许前台
	/**
	 * Set and read as a plain int; this class gives no meaning to its values.
	 */
	private int authBackend;
	private int enable; // 是否启用
	private String createdDatetime;
	private String updatedDatetime;

	/**
	 * Leaves the auth list, the strings and the time fields null and all int flags at 0.
	 */
	public SdkCashier(long uid) {
		super();
		this.uid = uid;
	}

	/**
	 * Eleven positional parameters, several sharing a type (String for jobNumber, password, name
	 * and tel; int for the three flags), so swapped arguments of the same type compile without
	 * error.
	 */
	public SdkCashier(long uid, List<SdkCashierAuth> sdkCashierAuths, String jobNumber, String password, String name, String tel, int authFrontend, int authBackend, int enable,
			String createdDatetime, String updatedDatetime) {
		super();
		this.uid = uid;
		this.sdkCashierAuths = sdkCashierAuths;
		this.jobNumber = jobNumber;
		this.password = password;
		this.name = name;
		this.tel = tel;
		this.authFrontend = authFrontend;
		this.authBackend = authBackend;
		this.enable = enable;
		this.createdDatetime = createdDatetime;
		this.updatedDatetime = updatedDatetime;
	}

	public int getAuthBackend() {
		return authBackend;
	}

	public int getAuthFrontend() {
		return authFrontend;
	}

	public String getCreatedDatetime() {
		return createdDatetime;
	}

	public int getEnable() {
		return enable;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the stored string exactly as it was set; this class does not transform it.
	 */
	public String getPassword() {
		return password;
	}

	public List<SdkCashierAuth> getSdkCashierAuths() {
		return sdkCashierAuths;
	}

	public String getTel() {
		return tel;
	}

	public long getUid() {
		return uid;
	}

	public String getUpdatedDatetime() {
		return updatedDatetime;
	}

	public void setAuthBackend(int authBackend) {
		this.authBackend = authBackend;
	}

	public void setAuthFrontend(int authFrontend) {
		this.authFrontend = authFrontend;
	}

	public void setCreatedDatetime(String createdDatetime) {
		this.createdDatetime = createdDatetime;
	}

	public void setEnable(int enable) {
		this.enable = enable;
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

	public void setSdkCashierAuths(List<SdkCashierAuth> sdkCashierAuths) {
		this.sdkCashierAuths = sdkCashierAuths;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUpdatedDatetime(String updatedDatetime) {
		this.updatedDatetime = updatedDatetime;
	}

	@Override
	public String toString() {
		// Omits password but includes the nested sdkCashierAuths list, whose elements print
		// through SdkCashierAuth.toString.
		return "SdkCashier [uid=" + uid + ", sdkCashierAuths=" + sdkCashierAuths + ", jobNumber=" + jobNumber + ", name=" + name + ", tel=" + tel + ", authFrontend="
				+ authFrontend + ", authBackend=" + authBackend + ", enable=" + enable + ", createdDatetime=" + createdDatetime + ", updatedDatetime=" + updatedDatetime + "]";
	}

}
