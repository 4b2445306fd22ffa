/*
 * Serializable holder of one long uid, which reads 0 until setUid is called; toString prints only
 * that uid value.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * 商品折扣规则
 */
public class SdkPromotionProductDiscount implements Serializable {

	private static final long serialVersionUID = 528174814422554302L;

	private long uid; //唯一标识符

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "SdkPromotionProductDiscount [uid=" + uid + "]";
	}

}
