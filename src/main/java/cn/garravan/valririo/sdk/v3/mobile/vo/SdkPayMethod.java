/*
 * Holds one payment method record as a serializable value object: a code, a datetime string, an
 * enable flag, three ids and a name, all set by the constructor and each replaceable through its
 * setter. toString prints every field in declaration order, so two logged records can be compared
 * field by field.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;

public class SdkPayMethod implements Serializable {

	private static final long serialVersionUID = 5750957534017608949L;

	private int code;
	private String datetime;
	private int enable;
	private int id;
	private long uid;
	private String name;
	private int userId;

	/**
	 * uid arrives as an int and is widened into the long field, so any uid set here lies within
	 * the int range.
	 */
	public SdkPayMethod(int code, String datetime, int enable, int id, int uid, String name, int userId) {
		this.code = code;
		this.datetime = datetime;
		this.enable = enable;
		this.id = id;
		this.uid = uid;
		this.name = name;
		this.userId = userId;
	}

	public int getCode() {
		return code;
	}
	
	public String getDatetime() {
		return datetime;
	}
	
	public int getEnable() {
		return enable;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getUid() {
		return uid;
	}

	public int getUserId() {
		return userId;
	}

	public void setCode(int code) {
		this.code = code;
	}
	
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
	
	public void setEnable(int enable) {
		this.enable = enable;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Like the constructor, this setter takes an int and widens it into the long uid field.
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "SdkPayMethod [code=" + code + ", datetime=" + datetime + ", enable=" + enable + ", id=" + id
				+ ", uid=" + uid + ", name=" + name + ", userId=" + userId + "]";
	}

}
