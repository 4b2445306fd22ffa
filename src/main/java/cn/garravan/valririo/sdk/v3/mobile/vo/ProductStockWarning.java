/*
 * Serializable product record for stock warnings: current, minimum and maximum stock, sell and buy
 * prices, category, four attributes, an image URL and a list of SdkProductUnit. Fields are filled
 * by one of two constructors and then by setters. getProductName is the only accessor that
 * computes its result, appending attribute text to the stored name, while toString prints the raw
 * stored name.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import cn.garravan.valririo.sdk.v3.vo.SdkProductUnit;
import cn.valririo.www.util.NumberUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商品库存警戒类
 *
 */
public class ProductStockWarning implements Serializable {

	private static final long serialVersionUID = -1371674137972771909L;
	
	private String barcode;
	/**
	 * 商品名称
	 */
	private String productName;
	/**
	 * 库存
	 */
	private BigDecimal stock;
	/**
	 * 最小值
	 */
	private BigDecimal minStock;
	/**
	 * 最大值
	 */
	private BigDecimal maxStock;
	/**
	 * 商品UID
	 */
	private long productUid;
	/**
	 * 商品类别
	 */
	private long categoryUid;
	/**
	 * 售价
	 */
	private BigDecimal sellPrice;
	/**
	 * 进价
	 */
	private BigDecimal buyPrice;
	/**
	 * 商品属性1
	 */
	private String attribute1;
	/**
	 * 商品属性2
	 */
	private String attribute2;
	/**
	 * 商品属性3
	 */
	private String attribute3;
	/**
	 * 商品属性4
	 */
	private String attribute4;
	
	/**
	 * 商品图片URL
	 */
	private String productImageUrl;
	
	/**
	 * Set only through setProductUnits; neither constructor fills it, so it is null until then.
	 */
	private List<SdkProductUnit> productUnits;
	
	/**
	 * Leaves every reference field null and the uids at 0.
	 */
	public ProductStockWarning(){
		
	}
	
	public ProductStockWarning(String barcode, String productName,
			BigDecimal stock, BigDecimal minStock, BigDecimal maxStock,
			long productUid, long categoryUid, BigDecimal sellPrice,
			BigDecimal buyPrice) {
		this.barcode = barcode;
		this.productName = productName;
		this.stock = stock;
		this.minStock = minStock;
		this.maxStock = maxStock;
		this.productUid = productUid;
		this.categoryUid = categoryUid;
		this.sellPrice = sellPrice;
		this.buyPrice = buyPrice;
	}
	
	/**
	 * This shorter form skips categoryUid and sellPrice, which stay 0 and null.
	 */
	public ProductStockWarning(String barcode, String productName,
			BigDecimal stock, BigDecimal minStock, BigDecimal maxStock,
			long productUid, BigDecimal buyPrice) {
		this.barcode = barcode;
		this.productName = productName;
		this.stock = stock;
		this.minStock = minStock;
		this.maxStock = maxStock;
		this.productUid = productUid;
		this.buyPrice = buyPrice;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAttribute1() {
		return attribute1;
	}
	public String getAttribute2() {
		return attribute2;
	}
	public String getAttribute3() {
		return attribute3;
	}
	public String getAttribute4() {
		return attribute4;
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
	public BigDecimal getMaxStock() {
		return maxStock;
	}
	public BigDecimal getMinStock() {
		return minStock;
	}
	public String getProductImageUrl() {
		return productImageUrl;
	}
	/**
	 * 获取商品名称，附带商品属性描述
	 */
	public String getProductName() {
		// Builds the display name from attribute1 and attribute2 only; attribute3 and attribute4
		// never appear. A value is skipped if NumberUtils.hasText rejects it, or if it equals
		// "y" or "n" in any case.
		String attribute = "";
		// For productName "Tea", attribute1 "Red" and attribute2 "Y": if NumberUtils.hasText
		// accepts "Red", this branch adds "Red，". The next branch is skipped because "Y" equals
		// "y" ignoring case. The result is "Tea(Red)".
		if (NumberUtils.hasText(attribute1) && !attribute1.equalsIgnoreCase("y") && !attribute1.equalsIgnoreCase("n")) {
			attribute += attribute1 + "，";
		}
		if (NumberUtils.hasText(attribute2) && !attribute2.equalsIgnoreCase("y") && !attribute2.equalsIgnoreCase("n")) {
			attribute += attribute2 + "，";
		}
		
		// attribute is still empty when neither branch ran, so the plain name is returned without
		// parentheses.
		if (NumberUtils.hasText(attribute)) {
			
			// Drops the last character, the full-width comma added after the final kept attribute,
			// then wraps the rest in parentheses; with both attributes kept the inner text reads
			// "Red，Large".
			String tmpName = "(" + attribute.substring(0, attribute.length() - 1) + ")";
			
			return productName + tmpName;
		} else {
			return productName;
		}
	}
	public long getProductUid() {
		return productUid;
	}
	public List<SdkProductUnit> getProductUnits() {
		return productUnits;
	}
	public BigDecimal getSellPrice() {
		return sellPrice;
	}
	public BigDecimal getStock() {
		return stock;
	}
	public void setAttribute1(String attribute1) {
		this.attribute1 = attribute1;
	}
	public void setAttribute2(String attribute2) {
		this.attribute2 = attribute2;
	}
	public void setAttribute3(String attribute3) {
		this.attribute3 = attribute3;
	}
	public void setAttribute4(String attribute4) {
		this.attribute4 = attribute4;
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
	public void setMaxStock(BigDecimal maxStock) {
		this.maxStock = maxStock;
	}
	public void setMinStock(BigDecimal minStock) {
		this.minStock = minStock;
	}
	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}
	/**
	 * Sets the raw name only; the attribute suffix is added at read time by getProductName and is
	 * never stored.
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}
	public void setProductUnits(List<SdkProductUnit> productUnits) {
		this.productUnits = productUnits;
	}
	public void setSellPrice(BigDecimal sellPrice) {
		this.sellPrice = sellPrice;
	}
	public void setStock(BigDecimal stock) {
		this.stock = stock;
	}

	/**
	 * Uses the productName field directly, so the output lacks the attribute suffix that
	 * getProductName adds, and it omits prices, uids and attributes.
	 */
	@Override
	public String toString() {
		return "ProductStockWarning [barcode=" + barcode + ", productName="
				+ productName + ", stock=" + stock + ", minStock=" + minStock
				+ ", maxStock=" + maxStock + "]";
	}
	
}
