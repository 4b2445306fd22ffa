/*
 * Serializable chart data pairing a ReportSaleXAxis with a ReportSaleYAxis, both passed to the
 * constructor and replaceable through setters. toString includes both objects, so its output
 * depends on their own toString methods.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;

public class ReportSale implements Serializable {
	
	private static final long serialVersionUID = -5245925751794255276L;

	private ReportSaleXAxis reportSaleXAxis;
	
	private ReportSaleYAxis reportSaleYAxis;

	/**
	 * No no-arg constructor exists, so both axis objects must be given at creation; the
	 * constructor does no null check and stores whatever it receives.
	 */
	public ReportSale(ReportSaleXAxis reportSaleXAxis,
			ReportSaleYAxis reportSaleYAxis) {
		this.reportSaleXAxis = reportSaleXAxis;
		this.reportSaleYAxis = reportSaleYAxis;
	}

	public ReportSaleXAxis getReportSaleXAxis() {
		return reportSaleXAxis;
	}

	public ReportSaleYAxis getReportSaleYAxis() {
		return reportSaleYAxis;
	}

	public void setReportSaleXAxis(ReportSaleXAxis reportSaleXAxis) {
		this.reportSaleXAxis = reportSaleXAxis;
	}

	public void setReportSaleYAxis(ReportSaleYAxis reportSaleYAxis) {
		this.reportSaleYAxis = reportSaleYAxis;
	}

	@Override
	public String toString() {
		return "ReportSale [reportSaleXAxis=" + reportSaleXAxis
				+ ", reportSaleYAxis=" + reportSaleYAxis + "]";
	}
	
}
