/*
 * Serializable Y-axis values for a sales chart: total sell amount and total sell profit as
 * BigDecimal, both set by the constructor and printed together by toString.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReportSaleYAxis implements Serializable {
	
	private static final long serialVersionUID = 2336498433937317874L;

	private BigDecimal sellTotalAmount;
	
	/**
	 * Held separately from the amount; nothing in this class derives one from the other, so
	 * callers must supply both values.
	 */
	private BigDecimal sellTotalProfit;

	public ReportSaleYAxis(BigDecimal sellTotalAmount, BigDecimal sellTotalProfit) {
		this.sellTotalAmount = sellTotalAmount;
		this.sellTotalProfit = sellTotalProfit;
	}
	
	public BigDecimal getSellTotalAmount() {
		return sellTotalAmount;
	}

	public BigDecimal getSellTotalProfit() {
		return sellTotalProfit;
	}

	public void setSellTotalAmount(BigDecimal sellTotalAmount) {
		this.sellTotalAmount = sellTotalAmount;
	}

	public void setSellTotalProfit(BigDecimal sellTotalProfit) {
		this.sellTotalProfit = sellTotalProfit;
	}
	
	@Override
	public String toString() {
		return "ReportSaleYAxis [sellTotalAmount=" + sellTotalAmount
				+ ", sellTotalProfit=" + sellTotalProfit + "]";
	}

}
