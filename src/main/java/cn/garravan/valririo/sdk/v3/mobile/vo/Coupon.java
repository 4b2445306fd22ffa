/*
 * Serializable pair of a printed-coupon count and the total money spent on those coupons, set by
 * the constructor and read or replaced through getters and setters.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 优惠券
 *
 */
public class Coupon implements Serializable {

	private static final long serialVersionUID = 8447892309769688125L;
	
	/**
	 * 优惠券打印张数
	 */
	private int couponPrintedCount;
	/**
	 * 优惠券总花费
	 */
	private BigDecimal totalMoney;
	
	
	/**
	 * There is no no-arg constructor, so both values must be supplied at creation; the count is an
	 * int and the money a BigDecimal.
	 */
	public Coupon(int couponPrintedCount, BigDecimal totalMoney) {
		this.couponPrintedCount = couponPrintedCount;
		this.totalMoney = totalMoney;
	}
	
	public int getCouponPrintedCount() {
		return couponPrintedCount;
	}
	public BigDecimal getTotalMoney() {
		return totalMoney;
	}
	
	public void setCouponPrintedCount(int couponPrintedCount) {
		this.couponPrintedCount = couponPrintedCount;
	}
	public void setTotalMoney(BigDecimal totalMoney) {
		this.totalMoney = totalMoney;
	}

	@Override
	public String toString() {
		return "Coupon [couponPrintedCount=" + couponPrintedCount
				+ ", totalMoney=" + totalMoney + "]";
	}

}
