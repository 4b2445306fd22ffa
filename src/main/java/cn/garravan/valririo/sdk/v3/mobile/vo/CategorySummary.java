/*
 * Serializable wrapper around a list of CategoryReport objects; the no-arg constructor leaves the
 * list null for filling by setter, while the other stores the caller's list by reference.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品类别汇总 
 *
 */
public class CategorySummary implements Serializable {

	private static final long serialVersionUID = -3832714495261959190L;
	
	private List<CategoryReport> categoryReportList;

	public CategorySummary() {
	}
	
	public CategorySummary(List<CategoryReport> categoryReportList) {
		this.categoryReportList = categoryReportList;
	}
	
	public List<CategoryReport> getCategoryReportList() {
		return categoryReportList;
	}

	public void setCategoryReportList(List<CategoryReport> categoryReportList) {
		this.categoryReportList = categoryReportList;
	}

}
