/*
 * Carries one line of a product request: which product, how many, from which supplier and in which
 * unit, all as plain numbers with no checks. The no-argument constructor leaves every field at 0,
 * so a caller filling it through setters must set each of the four itself. The four-argument
 * constructor sets them all at once.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;

public class SdkProductRequestItem implements Serializable {

	private static final long serialVersionUID = 6380740640391320739L;
	private long productUid;
	private int quantity;
	private long supplierUid;
	private long productUnitUid;

	public SdkProductRequestItem() {
	}

	/**
	 * 
	 * @param productUid 商品唯一鍵
	 * @param quantity 商品數量
	 * @param supplierUid 供應商號
	 * @param productUnitUid 商品單位唯一键
	 */
	public SdkProductRequestItem(long productUid, int quantity, long supplierUid, long productUnitUid) {
		super();
		this.productUid = productUid;
		this.quantity = quantity;
		this.supplierUid = supplierUid;
		this.productUnitUid = productUnitUid;
	}

	public long getProductUid() {
		return productUid;
	}

	public long getProductUnitUid() {
		return productUnitUid;
	}

	public int getQuantity() {
		return quantity;
	}

	public long getSupplierUid() {
		return supplierUid;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public void setProductUnitUid(long productUnitUid) {
		this.productUnitUid = productUnitUid;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSupplierUid(long supplierUid) {
		this.supplierUid = supplierUid;
	}

}
