/*
 * Serializable bean for one incoming-stock line. It carries the product and category uids, the
 * quantity added, the buy and sell prices, the supplier uid and name, and the item's barcode and
 * unit name. It can be built empty and filled by setters, or filled at once by the ten-argument
 * constructor.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class StockFlowsInItem implements Serializable {
	private static final long serialVersionUID = 6380740640391320739L;
	/**
	 * The id fields are primitive longs, so an item built with the empty constructor reports 0 for
	 * them rather than null.
	 */
	private long productUid;
	private String productName;
	private long categoryUid;
	private BigDecimal updateStock; // 入库数量
	private BigDecimal buyPrice; // 购入价格
	private long supplierUid; // 供应商ID
	private String supplierName; // 供应商名字
	private String barcode;// productItem的条码
	private BigDecimal sellPrice;// 商品的价格
	private String productUnitName;// productItem的包装单位

	/**
	 * Leaves every reference field null and every long 0; callers are expected to fill the item
	 * through the setters.
	 */
	public StockFlowsInItem() {
		super();
	}

	/**
	 * Parameter order mixes types, with longs at positions 1, 3 and 6 and BigDecimals at 4, 5 and
	 * 9, so swapping two of the same type compiles without error.
	 */
	public StockFlowsInItem(long productUid, String productName, long categoryUid, BigDecimal updateStock, BigDecimal buyPrice, long supplierUid, String supplierName, String barcode,
			BigDecimal sellPrice, String productUnitName) {
		super();
		this.productUid = productUid;
		this.productName = productName;
		this.categoryUid = categoryUid;
		this.updateStock = updateStock;
		this.buyPrice = buyPrice;
		this.supplierUid = supplierUid;
		this.supplierName = supplierName;
		this.barcode = barcode;
		this.sellPrice = sellPrice;
		this.productUnitName = productUnitName;
	}

	/**
	 * Exposes the serialization constant, currently 6380740640391320739, through a static getter.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getBarcode() {
		return barcode;
	}

	public BigDecimal getBuyPrice() {
		return buyPrice;
	}

	public long getCategoryUid() {
		return categoryUid;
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

	public String getSupplierName() {
		return supplierName;
	}

	public long getSupplierUid() {
		return supplierUid;
	}

	/**
	 * Returns the incoming quantity as given. No scale or sign is enforced here, so a negative or
	 * null value passes through untouched.
	 */
	public BigDecimal getUpdateStock() {
		return updateStock;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setBuyPrice(BigDecimal buyPrice) {
		this.buyPrice = buyPrice;
	}

	public void setCategoryUid(long categoryUid) {
		this.categoryUid = categoryUid;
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

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void setSupplierUid(long supplierUid) {
		this.supplierUid = supplierUid;
	}

	public void setUpdateStock(BigDecimal updateStock) {
		this.updateStock = updateStock;
	}

}
