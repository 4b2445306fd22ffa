/*
 * Serializable record of one product's sales totals, stock, category uid and min-stock warning
 * flag, built in one step by the seven-argument constructor. Its natural ordering puts higher sell
 * quantities first, so sorting a list of these gives a best-seller ranking.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 热销商品
 *
 */
public class BestSellProduct implements Serializable, Comparable<BestSellProduct> {

	private static final long serialVersionUID = 5547418788825776382L;
	
	private String name;
	private BigDecimal sellTotalAmount;
	private BigDecimal sellTotalQuantity;
	private boolean hasMinStockWarning;
	/**
	 * 商品在本系统中的UID
	 */
	private long productUid;
	
	private long productCategoryUid;
	
	private BigDecimal stock;

	public BestSellProduct(String name, BigDecimal sellTotalAmount,
			BigDecimal sellTotalQuantity, boolean hasMinStockWarning, long productUid,long productCategoryUid,BigDecimal stock) {
		this.name = name;
		this.sellTotalAmount = sellTotalAmount;
		this.sellTotalQuantity = sellTotalQuantity;
		this.hasMinStockWarning = hasMinStockWarning;
		this.productUid = productUid;
		this.productCategoryUid = productCategoryUid;
		this.stock = stock;
	}

	/**
	 * Compares the other product's quantity against this one, so the order is reversed and larger
	 * quantities come first: this at 5 against another at 3 gives 3.compareTo(5) = -1, placing
	 * this product ahead. Both sellTotalQuantity values must be set, since a null one throws
	 * NullPointerException. BigDecimal.compareTo ignores scale, so 2.0 and 2.00 tie.
	 */
	@Override
	public int compareTo(BestSellProduct o) {
		if (o==null) {
			return -1;
		}else{
			return o.sellTotalQuantity.compareTo(sellTotalQuantity);
		}
	}

	public boolean getHasMinStockWarning() {
		return hasMinStockWarning;
	}

	public String getName() {
		return name;
	}

	public long getProductUid() {
		return productUid;
	}

	public BigDecimal getSellTotalAmount() {
		return sellTotalAmount;
	}

	public BigDecimal getSellTotalQuantity() {
		return sellTotalQuantity;
	}
	
	public BigDecimal getStock() {
		return stock;
	}

	public long getproductCategoryUid() {
		return productCategoryUid;
	}

	public void setHasMinStockWarning(boolean hasMinStockWarning) {
		this.hasMinStockWarning = hasMinStockWarning;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public void setSellTotalAmount(BigDecimal sellTotalAmount) {
		this.sellTotalAmount = sellTotalAmount;
	}

	public void setSellTotalQuantity(BigDecimal sellTotalQuantity) {
		this.sellTotalQuantity = sellTotalQuantity;
	}
	
	public void setStock(BigDecimal stock) {
		this.stock = stock;
	}
	
	public void setproductCategoryUid(long productCategoryUid) {
		this.productCategoryUid = productCategoryUid;
	}

	/**
	 * Prints only name and the two sell totals; uid, category uid, stock and the warning flag are
	 * left out.
	 */
	@Override
	public String toString() {
		return "BestSellProduct [name=" + name + ", sellTotalAmount="
				+ sellTotalAmount + ", sellTotalQuantity=" + sellTotalQuantity
				+ "]";
	}

	
}
