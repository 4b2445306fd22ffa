/*
 * Records one stock movement for a product: the change in stock, buy and sell prices, supplier,
 * category and unit names, a confirmation flag, a send state and a datetime string. The
 * constructor sets all sixteen fields at once and the getters and setters give plain access to
 * each; nothing checks one field against another or derives one from another. The two STATE
 * constants sit beside the int state field, which still accepts any value.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkStockFlow implements Serializable {

	private static final long serialVersionUID = -9120605189403397579L;

	/**
	 * STATE_SEND is 2 and STATE_UNSEND is 1; as compile-time constants their values are copied
	 * into the classes that use them, so changing either number needs those classes recompiled
	 * too.
	 */
	public static final int STATE_SEND = 2;
	public static final int STATE_UNSEND = 1;
	private long uid;
	private long productUid;
	private String productName;
	private long categoryUid;
	/**
	 * A BigDecimal, so a negative change such as -3 or a fractional one such as 0.5 is kept
	 * exactly.
	 */
	private BigDecimal updateStock;
	private BigDecimal buyPrice;
	private long supplierUid;
	private String supplierName;
	private String barcode;
	private BigDecimal sellPrice;
	/* 是否需要確認*/
	private boolean confirmationRequired;
	/**
	 * Holds a plain int; any value, including 0, is accepted.
	 */
	private int state;
	private String datetime;
	private String categoryName;
	private String productUnitName;
	/**
	 * Stored as given and never applied to updateStock or the prices anywhere in this class.
	 */
	private BigDecimal exchangeQuantity;

	/**
	 * 
	 * @param productUid 商品唯一鍵
	 * @param productName 商品名
	 * @param updateStock 異動數目
	 * @param buyPrice 購入價格
	 * @param supplierName 供應商名
	 * @param supplierUid 供應商編碼
	 * @param confirmationRequired 是否需要確認
	 * @param state 狀態
	 * @param datetime 時間
	 */
	public SdkStockFlow(long uid, long productUid, String productName, long categoryUid, BigDecimal updateStock, BigDecimal buyPrice, long supplierUid,
						String supplierName, String barcode, BigDecimal sellPrice, boolean confirmationRequired, int state,
						String datetime, String categoryName, String productUnitName, BigDecimal exchangeQuantity) {
		// Each argument is stored as passed, with no null or range check; the BigDecimal arguments
		// are shared with the caller, who cannot change them later because BigDecimal is
		// immutable.
		this.uid = uid;
		this.productUid = productUid;
		this.productName = productName;
		this.categoryUid = categoryUid;
		this.updateStock = updateStock;
		this.buyPrice = buyPrice;
		this.supplierUid = supplierUid;
		this.supplierName = supplierName;
		this.barcode = barcode;
		this.sellPrice = sellPrice;
		this.confirmationRequired = confirmationRequired;
		this.state = state;
		this.datetime = datetime;
		this.categoryName = categoryName;
		this.productUnitName = productUnitName;
		this.exchangeQuantity = exchangeQuantity;
	}

	public String getBarcode() {
		return barcode;
	}

	public BigDecimal getBuyPrice() {
		return buyPrice;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public long getCategoryUid() {
		return categoryUid;
	}

	public boolean getConfirmationRequired() {
		return confirmationRequired;
	}

	public String getDatetime() {
		return datetime;
	}

	public BigDecimal getExchangeQuantity() {
		return exchangeQuantity;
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

	public BigDecimal getSellPrice() {
		return sellPrice;
	}

	/**
	 * Returns the raw int, so comparing it against STATE_SEND or STATE_UNSEND keeps callers
	 * independent of the literal numbers 1 and 2.
	 */
	public int getState() {
		return state;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public long getSupplierUid() {
		return supplierUid;
	}

	public long getUid() {
		return uid;
	}

	public BigDecimal getUpdateStock() {
		return updateStock;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setBuyPrice(BigDecimal buyPrice) {
		this.buyPrice = buyPrice;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryUid(long categoryUid) {
		this.categoryUid = categoryUid;
	}

	public void setConfirmationRequired(boolean confirmationRequired) {
		this.confirmationRequired = confirmationRequired;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setExchangeQuantity(BigDecimal exchangeQuantity) {
		this.exchangeQuantity = exchangeQuantity;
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

	public void setSellPrice(BigDecimal sellPrice) {
		this.sellPrice = sellPrice;
	}

	/**
	 * Overwrites the state with no check, so a value other than 1 or 2 is kept as is.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void setSupplierUid(long supplierUid) {
		this.supplierUid = supplierUid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUpdateStock(BigDecimal updateStock) {
		this.updateStock = updateStock;
	}

}
