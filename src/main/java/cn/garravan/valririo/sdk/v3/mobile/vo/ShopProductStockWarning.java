/*
 * Pairs a shop's name with one ProductStockWarning so the two travel together. It has no logic of
 * its own: the constructor and setters store both references as given, null included.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;

public class ShopProductStockWarning implements Serializable {

	private static final long serialVersionUID = -3812827795848651559L;

	private String name;

	private ProductStockWarning productStockWarning;

	/**
	 * 
	 * @param name 商店名
	 * @param productStockWarning 商品庫存預警
	 */
	public ShopProductStockWarning(String name, ProductStockWarning productStockWarning) {
		// Calls Object's constructor, which has no further effect here.
		super();
		this.name = name;
		this.productStockWarning = productStockWarning;
	}

	public String getName() {
		return name;
	}

	public ProductStockWarning getProductStockWarning() {
		return productStockWarning;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProductStockWarning(ProductStockWarning productStockWarning) {
		this.productStockWarning = productStockWarning;
	}

}
