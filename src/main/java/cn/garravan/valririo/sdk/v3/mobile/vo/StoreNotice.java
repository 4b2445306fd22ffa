/*
 * Serializable bean for a store notice: id, uid, title, message, creation and end time strings, an
 * enable flag and an optional list of account names it is assigned to. Two getters derive values
 * from endDatetime through DateUtils: a shortened date string and whether the notice is still in
 * force.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import cn.valririo.www.util.DateUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class StoreNotice implements Serializable {
	private static final long serialVersionUID = -8670714591587057858L;
	private long id;
	private long uid;
	private String title;
	private String message;
	private String createdDatetime;
	private String endDatetime;
	private int enable;
	private List<String> assignToAccounts;

	public StoreNotice() {
		super();
	}

	/**
	 * Leaves assignToAccounts null; use the eight-argument constructor when the account list is
	 * known.
	 */
	public StoreNotice(long id, long uid, String title, String message, String createdDatetime, String endDatetime, int enable) {
		super();
		this.id = id;
		this.uid = uid;
		this.title = title;
		this.message = message;
		this.createdDatetime = createdDatetime;
		this.endDatetime = endDatetime;
		this.enable = enable;
	}

	public StoreNotice(long id, long uid, String title, String message, String createdDatetime, String endDatetime, int enable, List<String> assignToAccounts) {
		super();
		this.id = id;
		this.uid = uid;
		this.title = title;
		this.message = message;
		this.createdDatetime = createdDatetime;
		this.endDatetime = endDatetime;
		this.enable = enable;
		this.assignToAccounts = assignToAccounts;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public List<String> getAssignToAccounts() {
		return assignToAccounts;
	}

	public String getCreatedDatetime() {
		return createdDatetime;
	}

	public int getEnable() {
		return enable;
	}

	public String getEndDatetime() {
		return endDatetime;
	}

	/**
	 * Passes endDatetime to DateUtils.convertFormat with "yyyy-MM-dd HH:mm:ss" as the source
	 * pattern and "yyyy-MM-dd" as the target, so the field is expected to be stored in the longer
	 * pattern.
	 */
	public String getEndDatetimeShortString() {
		return DateUtils.convertFormat(this.endDatetime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
	}

	public long getId() {
		return id;
	}

	/**
	 * Recomputed on every call by comparing DateUtils.toMillis(endDatetime) with the current
	 * clock, so the same object can change from true to false as time passes. An end time exactly
	 * equal to now gives false. The boxed Boolean comes from a primitive comparison and is never
	 * null.
	 */
	public Boolean getIsEffective() {
		return DateUtils.toMillis(this.endDatetime) > new Date().getTime();
	}

	public String getMessage() {
		return message;
	}

	public String getTitle() {
		return title;
	}

	public long getUid() {
		return uid;
	}

	public void setAssignToAccounts(List<String> assignToAccounts) {
		this.assignToAccounts = assignToAccounts;
	}

	public void setCreatedDatetime(String createdDatetime) {
		this.createdDatetime = createdDatetime;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public void setEndDatetime(String endDatetime) {
		this.endDatetime = endDatetime;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
