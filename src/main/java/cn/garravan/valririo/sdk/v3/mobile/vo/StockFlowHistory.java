/*
 * Plain serializable bean for one stock-flow history record: a product name, a supplier name and
 * uid, a buy price, a stock change amount, a date string and an integer type. Callers fill it
 * through the setters. It has no logic apart from toString.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class StockFlowHistory implements Serializable {
	private static final long serialVersionUID = 3701517897865164602L;
	private BigDecimal buyPrice;
	private String date;
	private String productName;
	private String supplier;
	private long supplierUid;
	private int type;
	private BigDecimal updateStock;

	public BigDecimal getBuyPrice() {
		return buyPrice;
	}

	public String getDate() {
		return date;
	}

	public String getProductName() {
		return productName;
	}

	public String getSupplier() {
		return supplier;
	}

	public long getSupplierUid() {
		return supplierUid;
	}

	public int getType() {
		return type;
	}

	public BigDecimal getUpdateStock() {
		return updateStock;
	}

	public void setBuyPrice(BigDecimal buyPrice) {
		this.buyPrice = buyPrice;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public void setSupplierUid(long supplierUid) {
		this.supplierUid = supplierUid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateStock(BigDecimal updateStock) {
		this.updateStock = updateStock;
	}

	@Override
	public String toString() {
		// The summary leaves out buyPrice and supplierUid, so two records that differ only in
		// those fields print the same.
		return "StockFlowHistory [productName=" + productName + ", type=" + type + ", updateStock=" + updateStock + ", supplier=" + supplier + ", date=" + date + "]";
	}

}
