/*
 * Serializable total for one payment method, holding its numeric code, display name and summed
 * amount. All three values come from the constructor; the setters replace them one at a time.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class CustomPaymethodTotalAmounts implements Serializable {

	private static final long serialVersionUID = 2159423065126216474L;
	
	/**
	 * The method is identified by this int; no mapping from code to name is done here, and the
	 * name is stored separately as given.
	 */
	private int payMethodCode;
	private BigDecimal totalAmount;
	private String payMethodName;
	
	public CustomPaymethodTotalAmounts(int payMethodCode,
			BigDecimal totalAmount, String payMethodName) {
		this.payMethodCode = payMethodCode;
		this.totalAmount = totalAmount;
		this.payMethodName = payMethodName;
	}
	
	public int getPayMethodCode() {
		return payMethodCode;
	}
	
	public String getPayMethodName() {
		return payMethodName;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setPayMethodCode(int payMethodCode) {
		this.payMethodCode = payMethodCode;
	}

	public void setPayMethodName(String payMethodName) {
		this.payMethodName = payMethodName;
	}
	
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}
	

}
