/*
 * Ties one SdkSocketOrderItem to the id of the order it belongs to, because the item type has no
 * order id field. Both values are stored as given and exposed through plain getters and setters.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;

public class SocketOrderItem implements Serializable {
	private static final long serialVersionUID = -5671143437906264338L;

	private long orderId;
	private SdkSocketOrderItem sdkSocketOrderItem;

	public SocketOrderItem(long orderId, SdkSocketOrderItem sdkSocketOrderItem) {
		this.orderId = orderId;
		this.sdkSocketOrderItem = sdkSocketOrderItem;
	}

	public long getOrderId() {
		return orderId;
	}

	public SdkSocketOrderItem getSdkSocketOrderItem() {
		return sdkSocketOrderItem;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setSdkSocketOrderItem(SdkSocketOrderItem sdkSocketOrderItem) {
		this.sdkSocketOrderItem = sdkSocketOrderItem;
	}

}
