package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Keep serialVersionUID fixed or summaries serialized earlier will no longer deserialize.
 */
public class ShopSummary implements Serializable {
	private static final long serialVersionUID = -2553867017928587643L;

	private String account;
	private String name;
	private BigDecimal totalAmount;
	private BigDecimal totalQuantity;
	private List<BestSellProduct> bestSellProducts;
	private BigDecimal totalProfit;

	/**
	 * 
	 * @param account 帳戶
	 * @param name 商店名
	 * @param totalAmount 營業總額
	 * @param totalQuantity 營業數量
	 * @param bestSellProducts 最佳商品
	 * @param totalProfit 利潤
	 */
	public ShopSummary(String account, String name, BigDecimal totalAmount, BigDecimal totalQuantity,
						List<BestSellProduct> bestSellProducts, BigDecimal totalProfit) {
		super();
		this.account = account;
		this.name = name;
		this.totalAmount = totalAmount;
		this.totalQuantity = totalQuantity;
		// The best-seller list is kept by reference, so later changes to the caller's list show
		// here.
		this.bestSellProducts = bestSellProducts;
		this.totalProfit = totalProfit;
	}

	/**
	 * If either account is null, only the names decide. Otherwise a match on account or on name is
	 * enough.
	 */
	@Override
	public boolean equals(Object o) {
		boolean isEqual = true;
		if (o instanceof ShopSummary) {
			ShopSummary shopSummary = (ShopSummary) o;
			if (shopSummary.account == null || this.account == null) {
				isEqual = shopSummary.name.equals(this.name) ? isEqual:false;
			}
			else {
				// differing accounts still match when the names are equal
				isEqual = shopSummary.account.equals(this.account) || shopSummary.name.equals(this.name) ? isEqual:false;
			}
		}
		else {
			isEqual = false;
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// A match on account or on name alone is enough for equals, so no field can feed the hash
		// without splitting equal summaries; all summaries share one.
		return 0;
	}

	public String getAccount() {
		return account;
	}

	public List<BestSellProduct> getBestSellProducts() {
		return bestSellProducts;
	}

	public String getName() {
		return name;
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

	public void setAccount(String account) {
		this.account = account;
	}

	public void setBestSellProducts(List<BestSellProduct> bestSellProducts) {
		this.bestSellProducts = bestSellProducts;
	}

	public void setName(String name) {
		this.name = name;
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

	@Override
	public String toString() {
		// account and totalProfit are left out, so neither appears in this text.
		return "ShopSummary [name=" + name + ", totalAmount=" + totalAmount + ", totalQuantity=" + totalQuantity
				+ ", bestSellProducts=" + bestSellProducts + "]";
	}

}
