/*
 * Serializable holder of one long uid, which reads 0 until setUid is called; toString prints only
 * that uid.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * 赠品规则
 */
public class SdkPromotionGift implements Serializable {

	private static final long serialVersionUID = -3516292902108502806L;

	private long uid; //唯一标识符

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "SdkPromotionGift [uid=" + uid + "]";
	}

}
