/*
 * Serializable holder for a list of ShopSummary objects, one summary covering all shops; the
 * constructor and setter store the caller's list by reference and the getter hands back that same
 * list.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 所有商铺的汇总
 *
 */
public class AllShopSummaries implements Serializable{

	private static final long serialVersionUID = 6282911182855149009L;
	
	private List<ShopSummary> shopSummaries;

	public AllShopSummaries(List<ShopSummary> shopSummaries) {
		this.shopSummaries = shopSummaries;
	}

	public List<ShopSummary> getShopSummaries() {
		return shopSummaries;
	}

	public void setShopSummaries(List<ShopSummary> shopSummaries) {
		this.shopSummaries = shopSummaries;
	}
	
}
