/*
 * Serializable description of one unit a product can be counted in, with its name and how many
 * base units it equals; an exchangeQuantity of 12 means one such unit counts as 12 base units.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 商品单位
 */
public class SdkProductUnit implements Serializable {

	private static final long serialVersionUID = -4289354622058907982L;

	private long productUnitUid; //单位UID
	private String unitName; //单位名称
	private BigDecimal exchangeQuantity; //换算成基本单位的数量
	/**
	 * A fresh instance holds 0 here and in isRequest, so both flags read as not set until
	 * assigned.
	 */
	private int isBase; //是否基本单位 1是
	private int isRequest; //是否默认订货单位 1是

	public SdkProductUnit() {
	}

	public BigDecimal getExchangeQuantity() {
		return exchangeQuantity;
	}

	public int getIsBase() {
		return isBase;
	}

	public int getIsRequest() {
		return isRequest;
	}

	public long getProductUnitUid() {
		return productUnitUid;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setExchangeQuantity(BigDecimal exchangeQuantity) {
		this.exchangeQuantity = exchangeQuantity;
	}

	public void setIsBase(int isBase) {
		this.isBase = isBase;
	}

	public void setIsRequest(int isRequest) {
		this.isRequest = isRequest;
	}

	public void setProductUnitUid(long productUnitUid) {
		this.productUnitUid = productUnitUid;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	@Override
	public String toString() {
		return "SdkProductUnit [productUnitUid=" + productUnitUid
				+ ", unitName=" + unitName + ", exchangeQuantity="
				+ exchangeQuantity + ", isBase=" + isBase + ", isRequest="
				+ isRequest + "]";
	}

}
