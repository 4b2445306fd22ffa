/*
 * Describes one stock purchase line: a product, an int quantity, a buy price, a supplier, a unit,
 * a total and a send state. equals and hashCode define identity over the same ten fields, so the
 * object can serve as a key in hash sets and maps as long as those fields stay unchanged while it
 * is stored. productUnitUid, productUnitName, totalAmount, exchangeQuantity and isBase never
 * affect equality. toString, by contrast, prints all fifteen fields.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class SdkStockOrder implements Serializable {

	private static final long serialVersionUID = -8446437838373717840L;

	/**
	 * Codes for state; the constructor and setState accept any int, not only these two.
	 */
	public static final int STATE_SEND = 2;
	public static final int STATE_UNSEND = 1;
	private long uid;
	private long productUid;
	private String productName;
	/**
	 * An int, so only whole quantities fit here, unlike the BigDecimal quantities in SdkStockFlow.
	 */
	private int qty;
	private BigDecimal buyPrice;
	private long supplierUid;
	private String supplierName;
	private String supplierTel;
	private int state;
	private String datetime;
	private long productUnitUid;
	private String productUnitName;
	/**
	 * Stored as given; no method multiplies qty by buyPrice, so 3 at 2.50 need not give 7.50 here.
	 */
	private BigDecimal totalAmount;
	private BigDecimal exchangeQuantity;
	private int isBase;

	/**
	 * 
	 * @param productUid 商品唯一鍵
	 * @param productName 商品名
	 * @param qty 進貨數目
	 * @param buyPrice 購入價格
	 * @param supplierName 供應商名
	 * @param supplierTel 供應商電話
	 * @param supplierUid 供應商編碼
	 * @param state 狀態
	 * @param datetime 時間
	 * @param productUnitUid 商品單位唯一鍵
	 * @param productUnitName 商品單位
	 * @param totalAmount 總進貨金額
	 * @param exchangeQuantity 轉換率
	 * @param isBase 是否主單位
	 */
	public SdkStockOrder(long uid, long productUid, String productName, int qty, BigDecimal buyPrice, long supplierUid,
							String supplierName, String supplierTel, int state, String datetime, long productUnitUid,
							String productUnitName, BigDecimal totalAmount, BigDecimal exchangeQuantity, int isBase) {
		this.uid = uid;
		this.productUid = productUid;
		this.productName = productName;
		this.qty = qty;
		this.buyPrice = buyPrice;
		this.supplierUid = supplierUid;
		this.supplierName = supplierName;
		this.supplierTel = supplierTel;
		this.state = state;
		this.datetime = datetime;
		this.productUnitUid = productUnitUid;
		this.productUnitName = productUnitName;
		this.totalAmount = totalAmount;
		this.exchangeQuantity = exchangeQuantity;
		this.isBase = isBase;
	}

	@Override
	public boolean equals(Object o) {
		// Starts false, so a null argument or any other type returns false, because instanceof is
		// false for both.
		boolean isEqual = false;
		if (o instanceof SdkStockOrder) {
			SdkStockOrder sdkStockOrder = (SdkStockOrder) o;
			// The long and int fields compare with ==. The object fields go through
			// Objects.equals, so two nulls match. buyPrice compares by value and scale, so 2.5 and
			// 2.50 are unequal here. The unit, total, exchange and isBase fields are left out, so
			// two lines that differ only in those count as equal.
			isEqual =  (sdkStockOrder.uid == this.uid && sdkStockOrder.productUid == this.productUid && 
					Objects.equals(sdkStockOrder.productName, this.productName) && sdkStockOrder.qty == this.qty &&
					Objects.equals(sdkStockOrder.buyPrice, this.buyPrice) && sdkStockOrder.supplierUid == this.supplierUid &&
					Objects.equals(sdkStockOrder.supplierName, this.supplierName) && Objects.equals(sdkStockOrder.supplierTel, this.supplierTel) &&
					sdkStockOrder.state == this.state && Objects.equals(sdkStockOrder.datetime, this.datetime));
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// Hashes exactly the ten fields equals compares, so equal orders always get equal hashes;
		// changing one of them while the order sits in a HashSet leaves it stored under its old
		// hash.
		return Objects.hash(uid, productUid, productName, qty, buyPrice, supplierUid,
				supplierName, supplierTel, state, datetime);
	}

	public BigDecimal getBuyPrice() {
		return buyPrice;
	}

	public String getDatetime() {
		return datetime;
	}

	public BigDecimal getExchangeQuantity() {
		return exchangeQuantity;
	}

	/**
	 * isBase is a plain int; nothing here limits it to particular values.
	 */
	public int getIsBase() {
		return isBase;
	}

	public String getProductName() {
		return productName;
	}

	public long getProductUid() {
		return productUid;
	}

	public String getProductUnitName() {
		return productUnitName;
	}

	public long getProductUnitUid() {
		return productUnitUid;
	}

	public int getQty() {
		return qty;
	}

	public int getState() {
		return state;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public String getSupplierTel() {
		return supplierTel;
	}

	public long getSupplierUid() {
		return supplierUid;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public long getUid() {
		return uid;
	}

	public void setBuyPrice(BigDecimal buyPrice) {
		this.buyPrice = buyPrice;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setExchangeQuantity(BigDecimal exchangeQuantity) {
		this.exchangeQuantity = exchangeQuantity;
	}

	public void setIsBase(int isBase) {
		this.isBase = isBase;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public void setProductUnitName(String productUnitName) {
		this.productUnitName = productUnitName;
	}

	public void setProductUnitUid(long productUnitUid) {
		this.productUnitUid = productUnitUid;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void setSupplierTel(String supplierTel) {
		this.supplierTel = supplierTel;
	}

	public void setSupplierUid(long supplierUid) {
		this.supplierUid = supplierUid;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "SdkStockOrder [uid=" + uid + ", productUid=" + productUid + ", productName=" + productName + ", qty="
				+ qty + ", buyPrice=" + buyPrice + ", supplierUid=" + supplierUid + ", supplierName=" + supplierName
				+ ", supplierTel=" + supplierTel + ", state=" + state + ", datetime=" + datetime + ", productUnitUid="
				+ productUnitUid + ", productUnitName=" + productUnitName + ", totalAmount=" + totalAmount
				+ ", exchangeQuantity=" + exchangeQuantity + ", isBase=" + isBase + "]";
	}

}
