/*
 * Models a real-time order as it is exchanged as JSON: Gson maps each field to the key named in
 * its SerializedName annotation, so the item list travels under orderItems, not under the Java
 * field name. The order holds its lines as SdkSocketOrderItem objects. Discount, amount, profit
 * and quantity totals are stored as given; nothing here sums them from the items, so whoever
 * builds an order must keep the totals and the list consistent.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 即時單據
 * 
 */
public class SdkSocketOrder implements Serializable {
	/**
	 * A fixed serialVersionUID lets Java serialization keep reading stored orders after compatible
	 * edits to the class.
	 */
	private static final long serialVersionUID = 6191396276827159129L;
	/**
	 * 單號Id
	 */
	@SerializedName("id")
	private long id;
	/**
	 * 單據日期
	 */
	@SerializedName("datetime")
	private String datetime;
	/**
	 * 客人名稱
	 */
	@SerializedName("customerName")
	private String customerName;
	/**
	 * 客人電話
	 */
	@SerializedName("customerTel")
	private String customerTel;
	/**
	 * 客人地址
	 */
	@SerializedName("customerAddress")
	private String customerAddress;
	/**
	 * 訂單明細
	 */
	@SerializedName("orderItems")
	private List<SdkSocketOrderItem> sdkSocketOrderItems;
	/**
	 * 總折扣
	 */
	@SerializedName("discount")
	private BigDecimal discount;
	/**
	 * 總額
	 */
	@SerializedName("totalAmount")
	private BigDecimal totalAmount;
	/**
	 * 總利潤
	 */
	@SerializedName("totalProfit")
	private BigDecimal totalProfit;
	/**
	 * 總數量
	 */
	@SerializedName("totalQuantity")
	private BigDecimal totalQuantity;

	public SdkSocketOrder(long id, String datetime, String customerName, String customerTel, String customerAddress,
							List<SdkSocketOrderItem> sdkSocketOrderItems, BigDecimal discount, BigDecimal totalAmount,
							BigDecimal totalProfit, BigDecimal totalQuantity) {
		// Every argument is stored as passed, with no null or range check.
		this.id = id;
		this.datetime = datetime;
		this.customerName = customerName;
		this.customerTel = customerTel;
		this.customerAddress = customerAddress;
		// The list is kept by reference, not copied, so later changes to the caller's list show up
		// in this order.
		this.sdkSocketOrderItems = sdkSocketOrderItems;
		this.discount = discount;
		this.totalAmount = totalAmount;
		this.totalProfit = totalProfit;
		this.totalQuantity = totalQuantity;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerTel() {
		return customerTel;
	}

	public String getDatetime() {
		return datetime;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public long getId() {
		return id;
	}

	/**
	 * Returns the stored list itself, so adding or removing items through it changes this order
	 * without any setter call.
	 */
	public List<SdkSocketOrderItem> getSdkSocketOrderItems() {
		return sdkSocketOrderItems;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public BigDecimal getTotalProfit() {
		return totalProfit;
	}

	public BigDecimal getTotalQuantity() {
		return totalQuantity;
	}

	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCustomerTel(String customerTel) {
		this.customerTel = customerTel;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Gson writes fields directly by reflection, so this setter and setSocketOrderItems are used
	 * only by Java callers.
	 */
	public void setSdkSocketOrderItems(List<SdkSocketOrderItem> sdkSocketOrderItems) {
		this.sdkSocketOrderItems = sdkSocketOrderItems;
	}

	/**
	 * Writes the same field as setSdkSocketOrderItems; either name replaces the whole list.
	 */
	public void setSocketOrderItems(List<SdkSocketOrderItem> sdkSocketOrderItems) {
		this.sdkSocketOrderItems = sdkSocketOrderItems;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setTotalProfit(BigDecimal totalProfit) {
		this.totalProfit = totalProfit;
	}

	public void setTotalQuantity(BigDecimal totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

}
