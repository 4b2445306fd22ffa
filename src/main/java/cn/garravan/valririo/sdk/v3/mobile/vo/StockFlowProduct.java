/*
 * Serializable bean describing one product together with its stock-flow history: product, category
 * and supplier identity, current sell and buy prices, an enable flag, and a list of
 * StockFlowHistory records. It can only be built through the full constructor, since no
 * no-argument constructor is declared. Setters may replace any field afterwards.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class StockFlowProduct implements Serializable {
	private static final long serialVersionUID = -428601495175198262L;
	private Long productUid;
	private String productName;
	private Long categoryUid;
	private int enable;// 是否可以操作库存，0为不可以操作
	private String categoryName; // 分类名称
	private BigDecimal sellPrice;// 当前商品价格
	private BigDecimal buyPrice;
	private Long supplierUid;
	private String supplierName;
	/**
	 * Holds whatever list the constructor or setter was given; the assignment stores that
	 * reference, so later changes to the caller's list show through here.
	 */
	private List<StockFlowHistory> stockFlowHistories;

	/**
	 * The id parameters are primitive longs that are boxed into the Long fields, so a newly built
	 * object never has null ids. A null id can only come from a later setter call.
	 */
	public StockFlowProduct(long productUid, String productName, long categoryUid, int enable, String categoryName, BigDecimal sellPrice, BigDecimal buyPrice, long supplierUid,
			String supplierName, List<StockFlowHistory> stockFlowHistories) {
		this.productUid = productUid;
		this.productName = productName;
		this.categoryUid = categoryUid;
		this.enable = enable;
		this.categoryName = categoryName;
		this.sellPrice = sellPrice;
		this.buyPrice = buyPrice;
		this.supplierUid = supplierUid;
		this.supplierName = supplierName;
		this.stockFlowHistories = stockFlowHistories;
	}

	public BigDecimal getBuyPrice() {
		return buyPrice;
	}

	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * Returns the boxed field, so it is non-null right after construction but may be null once
	 * setCategoryUid(null) has been called; unboxing that value would then throw.
	 */
	public Long getCategoryUid() {
		return categoryUid;
	}

	/**
	 * Return value follows the field's comment: 0 marks a product whose stock may not be operated
	 * on.
	 */
	public int getEnable() {
		return enable;
	}

	public String getProductName() {
		return productName;
	}

	public Long getProductUid() {
		return productUid;
	}

	public BigDecimal getSellPrice() {
		return sellPrice;
	}

	public List<StockFlowHistory> getStockFlowHistories() {
		return stockFlowHistories;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public Long getSupplierUid() {
		return supplierUid;
	}

	public void setBuyPrice(BigDecimal buyPrice) {
		this.buyPrice = buyPrice;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryUid(Long categoryUid) {
		this.categoryUid = categoryUid;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Accepts null, unlike the constructor's primitive parameter, so getProductUid can later
	 * return null.
	 */
	public void setProductUid(Long productUid) {
		this.productUid = productUid;
	}

	public void setSellPrice(BigDecimal sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setStockFlowHistories(List<StockFlowHistory> stockFlowHistories) {
		this.stockFlowHistories = stockFlowHistories;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void setSupplierUid(Long supplierUid) {
		this.supplierUid = supplierUid;
	}

}
