/*
 * Serializable holder for one page of products with stock warnings. It keeps a page size, a
 * PostBackParameter object and the list of ProductStockWarning entries.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockOrderProduct implements Serializable {
	private static final long serialVersionUID = -3517847554220045804L;
	/**
	 * Defaults to 0 until setPageSize is called.
	 */
	private int pageSize;
	/**
	 * Both reference fields start as fresh objects, so the getters return a usable empty value
	 * until a setter replaces it, possibly with null.
	 */
	private PostBackParameter postBackParameter = new PostBackParameter();
	private List<ProductStockWarning> products = new ArrayList<ProductStockWarning>();

	public int getPageSize() {
		return pageSize;
	}

	public PostBackParameter getPostBackParameter() {
		return postBackParameter;
	}

	public List<ProductStockWarning> getProducts() {
		return products;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPostBackParameter(PostBackParameter postBackParameter) {
		this.postBackParameter = postBackParameter;
	}

	public void setProducts(List<ProductStockWarning> products) {
		this.products = products;
	}

}
