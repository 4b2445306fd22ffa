/*
 * Serializable report for one product category: its sales totals, its name and uid, and a list of
 * BestSellProduct entries. Instances order by totalQuantity from highest to lowest, so sorting a
 * list of reports ranks categories by quantity sold.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 根据类来分别列出类当中最受欢迎的商品
 *
 */
public class CategoryReport implements Serializable,Comparable<CategoryReport> {

	private static final long serialVersionUID = 5616759608243901187L;
	
	private BigDecimal totalAmount;
	private BigDecimal totalQuantity;
	private String categoryName;
	private long categoryUid;
	private List<BestSellProduct> bestSellProducts;
	
	/**
	 * Leaves every field unset, for callers that fill the report through setters.
	 */
	public CategoryReport() {
	}
	
	/**
	 * The two short constructors set only one identifier and the product list; totalAmount and
	 * totalQuantity stay null until their setters run.
	 */
	public CategoryReport(long categoryUid,List<BestSellProduct> bestSellProducts){
		this.categoryUid = categoryUid;
		this.bestSellProducts = bestSellProducts;
	}
	
	public CategoryReport(String categoryName,List<BestSellProduct> bestSellProducts){
		this.categoryName = categoryName;
		this.bestSellProducts = bestSellProducts;
	}
	
	public CategoryReport(BigDecimal totalAmount, BigDecimal totalQuantity,
			String categoryName, long categoryUid,
			List<BestSellProduct> bestSellProducts) {
		this.totalAmount = totalAmount;
		this.totalQuantity = totalQuantity;
		this.categoryName = categoryName;
		this.categoryUid = categoryUid;
		this.bestSellProducts = bestSellProducts;
	}

	/**
	 * Compares the other report's totalQuantity against this one, reversed, so the larger quantity
	 * sorts first: a report holding 10 against one holding 4 gets a negative result and comes
	 * first. Sorting needs totalQuantity on every report; one built by a short constructor without
	 * setTotalQuantity throws NullPointerException here. A null argument returns -1.
	 */
	@Override
	public int compareTo(CategoryReport o) {
		if (o==null) {
			return -1;
		}else{
			return o.totalQuantity.compareTo(totalQuantity);
		}
	}

	public List<BestSellProduct> getBestSellProducts() {
		return bestSellProducts;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public long getCategoryUid() {
		return categoryUid;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public BigDecimal getTotalQuantity() {
		return totalQuantity;
	}

	public void setBestSellProducts(List<BestSellProduct> bestSellProducts) {
		this.bestSellProducts = bestSellProducts;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryUid(long categoryUid) {
		this.categoryUid = categoryUid;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setTotalQuantity(BigDecimal totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	@Override
	public String toString() {
		return "CategoryReport [totalAmount=" + totalAmount
				+ ", totalQuantity=" + totalQuantity + ", categoryName="
				+ categoryName + ", categoryUid=" + categoryUid
				+ ", bestSellProducts=" + bestSellProducts + "]";
	}

	
	
}
