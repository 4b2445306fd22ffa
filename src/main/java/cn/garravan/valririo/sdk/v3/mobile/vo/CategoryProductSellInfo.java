/*
 * Serializable bean for one product's sales within a category: sales totals, name, uid, barcode,
 * current and minimum stock, and category uid. It has only the default constructor, so every
 * BigDecimal and String field is null and each long is 0 until its setter is called.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class CategoryProductSellInfo implements Serializable {

	private static final long serialVersionUID = 2275883447609925354L;
	
	/**
	 * Both totals are BigDecimal, so quantities can hold fractional values as well as amounts.
	 */
	private BigDecimal totalAmount;
	private BigDecimal totalQuantity;
	private String productName;
	private long productUid;
	private String barcode;
	private BigDecimal stock;
	/**
	 * Kept beside stock so a caller can compare the two; this class does no comparison itself.
	 */
	private BigDecimal minStock;
	private long productCategoryUid;
	
	public String getBarcode() {
		return barcode;
	}
	public BigDecimal getMinStock() {
		return minStock;
	}
	public long getProductCategoryUid() {
		return productCategoryUid;
	}
	public String getProductName() {
		return productName;
	}
	public long getProductUid() {
		return productUid;
	}
	public BigDecimal getStock() {
		return stock;
	}
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}
	public BigDecimal getTotalQuantity() {
		return totalQuantity;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public void setMinStock(BigDecimal minStock) {
		this.minStock = minStock;
	}
	public void setProductCategoryUid(long productCategoryUid) {
		this.productCategoryUid = productCategoryUid;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}
	public void setStock(BigDecimal stock) {
		this.stock = stock;
	}
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setTotalQuantity(BigDecimal totalQuantity) {
		this.totalQuantity = totalQuantity;
	}
	
	
}
