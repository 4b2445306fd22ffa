/*
 * Serializable product record keyed by a long uid that its only constructor requires; the name,
 * barcode, both BigDecimal prices, category and unit list stay null until their setters run.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商品
 */
public class SdkProduct implements Serializable {

	private static final long serialVersionUID = -5959919415782632140L;

	private long uid; //唯一标识符
	private String name; //名称
	private String barcode; //条码
	private BigDecimal buyPrice; //进价
	private BigDecimal sellPrice; //零售价（基本单位）
	private SdkCategory sdkCategory; //分类
	/**
	 * The getter hands back this same list reference, so changes a caller makes to it show in this
	 * object; callers must also allow for null.
	 */
	private List<SdkProductUnit> productUnits; //商品单位，可能为空

	/**
	 * No no-argument constructor exists, so any code that builds a product must supply the uid up
	 * front.
	 */
	public SdkProduct(long uid) {
		this.uid = uid;
	}

	public String getBarcode() {
		return barcode;
	}

	public BigDecimal getBuyPrice() {
		return buyPrice;
	}

	public String getName() {
		return name;
	}

	public List<SdkProductUnit> getProductUnits() {
		return productUnits;
	}

	public SdkCategory getSdkCategory() {
		return sdkCategory;
	}

	public BigDecimal getSellPrice() {
		return sellPrice;
	}

	public long getUid() {
		return uid;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setBuyPrice(BigDecimal buyPrice) {
		this.buyPrice = buyPrice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProductUnits(List<SdkProductUnit> productUnits) {
		this.productUnits = productUnits;
	}

	public void setSdkCategory(SdkCategory sdkCategory) {
		this.sdkCategory = sdkCategory;
	}

	public void setSellPrice(BigDecimal sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		// Unset fields appear as the text null; the category and each unit are rendered through
		// their own toString.
		return "SdkProduct [uid=" + uid + ", name=" + name + ", barcode="
				+ barcode + ", buyPrice=" + buyPrice + ", sellPrice="
				+ sellPrice + ", sdkCategory=" + sdkCategory
				+ ", productUnits=" + productUnits + "]";
	}

}
