/*
 * Serializable pair of a numeric uid and a name, filled only through setters since there is no
 * explicit constructor; uid reads 0 and name null until they are set.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * 收银权限
 */
public class SdkAuth implements Serializable {

	private static final long serialVersionUID = -2978262826252756378L;

	private long uid; //唯一标识符
	private String name; //权限名称

	public String getName() {
		return name;
	}

	public long getUid() {
		return uid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "SdkAuth [uid=" + uid + ", name=" + name + "]";
	}

}
