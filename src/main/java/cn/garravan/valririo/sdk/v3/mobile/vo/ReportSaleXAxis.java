/*
 * Serializable value holding a single date string, set by the constructor or later through the
 * setter; nothing here checks the string against the stated format.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;

public class ReportSaleXAxis implements Serializable {

	private static final long serialVersionUID = 3139404780372837375L;

	private String date; // yyyy-MM-dd

	public ReportSaleXAxis(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public String toString() {
		return "ReportSaleXAxis [date=" + date + "]";
	}

}
