/*
 * Product category node. It holds a uid, an optional parent category forming a chain toward a
 * root, a name, an enable value and two timestamp strings. Identity rests on uid alone through
 * equals and hashCode, so categories work as set members or map keys by uid.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

public class SdkCategory implements Serializable {

	private static final long serialVersionUID = 3004381467589674083L;
	
	private long uid; //唯一标识符
	private SdkCategory sdkParent;  //父分类
	private String name; //名称
	private int enable; //启用状态
	private String createdDatetime; //创建时间
	private String updatedDatetime; //更新时间
	
	/**
	 * Leaves parent, name and timestamps null and enable 0. This form works as a lookup key, since
	 * equality needs only uid.
	 */
	public SdkCategory(long uid) {
		this.uid = uid;
	}

	public SdkCategory(long uid, SdkCategory sdkParent, String name,
			int enable, String createdDatetime, String updatedDatetime) {
		this.uid = uid;
		this.sdkParent = sdkParent;
		this.name = name;
		this.enable = enable;
		this.createdDatetime = createdDatetime;
		this.updatedDatetime = updatedDatetime;
	}

	@Override
	public boolean equals(Object obj) {
		// Two categories with the same uid are equal whatever their names or parents. Null or any
		// other type gives false.
		return (obj instanceof SdkCategory) && ((SdkCategory) obj).uid == this.uid;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit uid into 32 bits by xoring its high and low halves, the same way
		// Long.hashCode does. Example: uid 1 hashes to 1, and uid 4294967296 also hashes to 1,
		// because its high half is 1 and its low half is 0.
		return (int) (uid ^ (uid >>> 32));
	}
	
	public String getCreatedDatetime() {
		return createdDatetime;
	}

	public int getEnable() {
		return enable;
	}

	public String getName() {
		return name;
	}

	public SdkCategory getSdkParent() {
		return sdkParent;
	}

	public long getUid() {
		return uid;
	}

	public String getUpdatedDatetime() {
		return updatedDatetime;
	}

	public void setCreatedDatetime(String createdDatetime) {
		this.createdDatetime = createdDatetime;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSdkParent(SdkCategory sdkParent) {
		this.sdkParent = sdkParent;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUpdatedDatetime(String updatedDatetime) {
		this.updatedDatetime = updatedDatetime;
	}

	@Override
	public String toString() {
		// Concatenating sdkParent calls the parent's toString in turn, so the output nests the
		// whole ancestor chain. The parent links therefore must not form a loop.
		return "SdkCategory [uid=" + uid + ", sdkParent=" + sdkParent
				+ ", name=" + name + ", enable=" + enable + ", createdDatetime="
				+ createdDatetime + ", updatedDatetime=" + updatedDatetime + "]";
	}

}
