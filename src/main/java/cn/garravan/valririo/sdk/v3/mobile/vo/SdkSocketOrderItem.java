/*
 * One line of a real-time order, read and written by Gson under the JSON keys given in each
 * SerializedName, with every money and quantity value held as a BigDecimal. Price, quantity,
 * discount, total amount and total profit are independent values; no method derives the total from
 * price times quantity, so a total that disagrees with them is kept unchanged. Items reach their
 * order through the list in SdkSocketOrder, and SocketOrderItem pairs one with an order id.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkSocketOrderItem implements Serializable {
	private static final long serialVersionUID = 2817048333943413093L;
	/**
	 * 商品名稱
	 */
	@SerializedName("productName")
	private String productName;
	/**
	 * 商品條碼
	 */
	@SerializedName("productBarcode")
	private String productBarcode;
	/**
	 * 商品價格
	 */
	@SerializedName("productPrice")
	private BigDecimal productPrice;
	/**
	 * 商品數量
	 */
	@SerializedName("productQuantity")
	private BigDecimal productQuantity;
	/**
	 * 商品折扣
	 */
	@SerializedName("productDiscount")
	private BigDecimal productDiscount;
	/**
	 * 商品總額
	 */
	@SerializedName("productTotalAmount")
	private BigDecimal productTotalAmount;
	/**
	 * 商品利潤
	 */
	@SerializedName("productTotalProfit")
	private BigDecimal productTotalProfit;

	/**
	 * Every value is kept as passed, null included; BigDecimal instances are immutable, so sharing
	 * them with the caller cannot change this item later.
	 */
	public SdkSocketOrderItem(String productName, String productBarcode, BigDecimal productPrice,
								BigDecimal productQuantity, BigDecimal productDiscount, BigDecimal productTotalAmount,
								BigDecimal productTotalProfit) {
		this.productName = productName;
		this.productBarcode = productBarcode;
		this.productPrice = productPrice;
		this.productQuantity = productQuantity;
		this.productDiscount = productDiscount;
		this.productTotalAmount = productTotalAmount;
		this.productTotalProfit = productTotalProfit;
	}

	public String getProductBarcode() {
		return productBarcode;
	}

	public BigDecimal getProductDiscount() {
		return productDiscount;
	}

	public String getProductName() {
		return productName;
	}

	public BigDecimal getProductPrice() {
		return productPrice;
	}

	/**
	 * Quantity is a BigDecimal rather than an int, so a fractional amount such as 1.5 passes
	 * through exactly.
	 */
	public BigDecimal getProductQuantity() {
		return productQuantity;
	}

	/**
	 * Returned as stored; for example price 2.00, quantity 3 and discount 0.50 do not make this
	 * 5.50 unless the builder put 5.50 here.
	 */
	public BigDecimal getProductTotalAmount() {
		return productTotalAmount;
	}

	public BigDecimal getProductTotalProfit() {
		return productTotalProfit;
	}

	public void setProductBarcode(String productBarcode) {
		this.productBarcode = productBarcode;
	}

	public void setProductDiscount(BigDecimal productDiscount) {
		this.productDiscount = productDiscount;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(BigDecimal productPrice) {
		this.productPrice = productPrice;
	}

	public void setProductQuantity(BigDecimal productQuantity) {
		this.productQuantity = productQuantity;
	}

	public void setProductTotalAmount(BigDecimal productTotalAmount) {
		this.productTotalAmount = productTotalAmount;
	}

	public void setProductTotalProfit(BigDecimal productTotalProfit) {
		this.productTotalProfit = productTotalProfit;
	}

}
