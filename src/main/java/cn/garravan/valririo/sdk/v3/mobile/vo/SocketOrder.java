/*
 * Wraps an SdkSocketOrder with an int read flag, so the read state lives outside the order itself.
 * The flag accepts any int, and the wrapped order is stored by reference, not copied.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;

public class SocketOrder implements Serializable {
	private static final long serialVersionUID = -199533812238255320L;

	private SdkSocketOrder sdkSocketOrder;
	private int isRead;

	public SocketOrder(SdkSocketOrder sdkSocketOrder, int isRead) {
		super();
		this.sdkSocketOrder = sdkSocketOrder;
		this.isRead = isRead;
	}

	public int getIsRead() {
		return isRead;
	}

	public SdkSocketOrder getSdkSocketOrder() {
		return sdkSocketOrder;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setSdkSocketOrder(SdkSocketOrder sdkSocketOrder) {
		this.sdkSocketOrder = sdkSocketOrder;
	}

}
