/*
 * Serializable holder of one long uid, which reads 0 until setUid is called; toString shows only
 * that uid.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * 导购员
 */
public class SdkGuider implements Serializable {

	private static final long serialVersionUID = -6061708635760762849L;

	private long uid; //唯一标识符

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "SdkGuider [uid=" + uid + "]";
	}

}
