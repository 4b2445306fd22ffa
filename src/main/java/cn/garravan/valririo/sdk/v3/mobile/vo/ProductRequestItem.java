/*
 * Serializable bean for one item of a product request, keyed by its own id and carrying the
 * productRequestId, user, product and supplier uids plus a BigDecimal quantity. It is built only
 * through the default constructor and setters, so every long starts at 0 and quantity at null.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductRequestItem implements Serializable {

	private static final long serialVersionUID = -3813248281911451279L;

	private long id;
	/**
	 * Stored as given; nothing here checks that a matching ProductRequest exists.
	 */
	private long productRequestId;
	private long userId;
	private long productUid;
	private long supplierUid;
	private BigDecimal quantity;
	
	public long getId() {
		return id;
	}
	public long getProductRequestId() {
		return productRequestId;
	}
	public long getProductUid() {
		return productUid;
	}
	public BigDecimal getQuantity() {
		return quantity;
	}
	public long getSupplierUid() {
		return supplierUid;
	}
	public long getUserId() {
		return userId;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setProductRequestId(long productRequestId) {
		this.productRequestId = productRequestId;
	}
	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	public void setSupplierUid(long supplierUid) {
		this.supplierUid = supplierUid;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	
	
}
