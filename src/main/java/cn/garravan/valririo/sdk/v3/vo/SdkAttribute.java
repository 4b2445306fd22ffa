/*
 * Serializable bean for a named attribute slot: a uid, a name, an alias and a flag for front-end
 * display. Four public static strings, "attribute1" to "attribute4", give the slot names the name
 * field can hold.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

public class SdkAttribute implements Serializable {
	private static final long serialVersionUID = -65627880456163877L;
	public static String NAME_ATTRIBUTE1 = "attribute1";
	public static String NAME_ATTRIBUTE2 = "attribute2";
	public static String NAME_ATTRIBUTE3 = "attribute3";
	public static String NAME_ATTRIBUTE4 = "attribute4";
	private long uid;
	private String name; // 属性名称
	private String alias; // 属性别名
	private int showInFrontend; // 1为在前端显示，0为在前端不显示.

	/**
	 * Sets only the uid; name and alias stay null and showInFrontend stays 0, which by the field's
	 * comment means hidden in the front end.
	 */
	public SdkAttribute(long uid) {
		super();
		this.uid = uid;
	}

	public SdkAttribute(long uid, String name, String alias, int showInFrontend) {
		super();
		this.uid = uid;
		this.name = name;
		this.alias = alias;
		this.showInFrontend = showInFrontend;
	}

	public String getAlias() {
		return alias;
	}

	public String getName() {
		return name;
	}

	public int getShowInFrontend() {
		return showInFrontend;
	}

	public long getUid() {
		return uid;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShowInFrontend(int showInFrontend) {
		this.showInFrontend = showInFrontend;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
