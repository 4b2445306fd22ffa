/*
 * One row of a per-cashier sales summary. It holds quantity sold, sales total and profit, then
 * takings split by payment channel, the other payment methods as a list, and the stored-value card
 * recharge and gift totals. Every amount is a BigDecimal that stays null until its setter runs, so
 * code that sums or formats rows must handle null. Rows sort through compareTo, which puts the
 * "全部" row first and orders the others by cashier name.
 */
package cn.garravan.valririo.sdk.v3.vo;

import cn.garravan.valririo.sdk.v3.mobile.vo.CustomPaymethodTotalAmounts;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/** 
 * 收银员营业汇总
 */ 
public class SdkCashierSummaryDetail implements Serializable,
		Comparable<SdkCashierSummaryDetail> {

	private static final long serialVersionUID = 2906775157490220858L;

	private String targetAccount;// 收款账户

	private String cashierName;// 收银员姓名

	/**
	 * A BigDecimal, so fractional quantities are kept exactly rather than rounded to whole units.
	 */
	private BigDecimal totalQuantity;// 产品数量

	private BigDecimal totalAmount;// 销售总额
	
	private BigDecimal totalProfit;// 利润

	private BigDecimal totalAmountCash;// 现金收款

	private BigDecimal totalAmountCard; // 刷卡收款

	private BigDecimal totalAmountSavingCard; // 储值卡收款

    private BigDecimal totalAmountPassProduct; // 通票收款

	private BigDecimal totalAmountWebOrder; // 网络订单

	/**
	 * Stored by reference exactly as given, so later changes to the caller's list show up here. It
	 * is null until set.
	 */
	private List<CustomPaymethodTotalAmounts> customPaymethodTotalAmounts;	// 其他付款方式的收款额

	private BigDecimal totalRechargeMoney; // 储值卡充值额

	private BigDecimal totalGiftMoney; // 充值赠送金额

	/**
	 * Sorts by cashier name. A row named "全部" goes before every other row, and two such rows
	 * compare equal. cashierName must be non-null on both sides or this throws NullPointerException.
	 */
	@Override
	public int compareTo(SdkCashierSummaryDetail summaryCashier) {
		// Reads cashierName directly on both rows, so every row in a sorted collection needs a
		// name set first.
		if (cashierName.equals("全部")) {
			return summaryCashier.cashierName.equals("全部") ? 0 : -1;
		}
		if (summaryCashier.cashierName.equals("全部")) {
			return 1;
		}

		// Other names compare with String.compareTo, which is case-sensitive and goes by UTF-16
		// code unit, not by pronunciation or locale. For example "Bob" sorts before "alice"
		// because 'B' is 66 and 'a' is 97.
		return cashierName.compareTo(summaryCashier.cashierName);
	}

	public String getCashierName() {
		return cashierName;
	}

	public List<CustomPaymethodTotalAmounts> getCustomPaymethodTotalAmounts() {
		return customPaymethodTotalAmounts;
	}

	public String getTargetAccount() {
		return targetAccount;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public BigDecimal getTotalAmountCard() {
		return totalAmountCard;
	}

	public BigDecimal getTotalAmountCash() {
		return totalAmountCash;
	}

    /**
     * The accessors spell the property totalAmountPassProudct, so bean-based tools and toString
     * use that spelling while the field is totalAmountPassProduct.
     */
    public BigDecimal getTotalAmountPassProudct() {
        return totalAmountPassProduct;
    }

	public BigDecimal getTotalAmountSavingCard() {
		return totalAmountSavingCard;
	}

	public BigDecimal getTotalAmountWebOrder() {
		return totalAmountWebOrder;
	}

	public BigDecimal getTotalGiftMoney() {
		return totalGiftMoney;
	}

	public BigDecimal getTotalProfit() {
		return totalProfit;
	}

	public BigDecimal getTotalQuantity() {
		return totalQuantity;
	}

	public BigDecimal getTotalRechargeMoney() {
		return totalRechargeMoney;
	}

	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}

	public void setCustomPaymethodTotalAmounts(
			List<CustomPaymethodTotalAmounts> customPaymethodTotalAmounts) {
		this.customPaymethodTotalAmounts = customPaymethodTotalAmounts;
	}

	public void setTargetAccount(String targetAccount) {
		this.targetAccount = targetAccount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setTotalAmountCard(BigDecimal totalAmountCard) {
		this.totalAmountCard = totalAmountCard;
	}

	public void setTotalAmountCash(BigDecimal totalAmountCash) {
		this.totalAmountCash = totalAmountCash;
	}

    public void setTotalAmountPassProudct(BigDecimal totalAmountPassProudct) {
        this.totalAmountPassProduct = totalAmountPassProudct;
    }

    public void setTotalAmountSavingCard(BigDecimal totalAmountSavingCard) {
		this.totalAmountSavingCard = totalAmountSavingCard;
	}

	public void setTotalAmountWebOrder(BigDecimal totalAmountWebOrder) {
		this.totalAmountWebOrder = totalAmountWebOrder;
	}

	public void setTotalGiftMoney(BigDecimal totalGiftMoney) {
		this.totalGiftMoney = totalGiftMoney;
	}

	public void setTotalProfit(BigDecimal totalProfit) {
		this.totalProfit = totalProfit;
	}

	public void setTotalQuantity(BigDecimal totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public void setTotalRechargeMoney(BigDecimal totalRechargeMoney) {
		this.totalRechargeMoney = totalRechargeMoney;
	}

	@Override
	public String toString() {
		// Prints every field, including the custom payment method list through its own toString.
		// Null amounts appear as "null".
		return "SdkCashierSummaryDetail [targetAccount=" + targetAccount
				+ ", cashierName=" + cashierName + ", totalQuantity="
				+ totalQuantity + ", totalAmount=" + totalAmount
				+ ", totalProfit=" + totalProfit + ", totalAmountCash="
				+ totalAmountCash + ", totalAmountCard=" + totalAmountCard
				+ ", totalAmountSavingCard=" + totalAmountSavingCard
                + ", totalAmountPassProudct=" + totalAmountPassProduct
				+ ", totalAmountWebOrder=" + totalAmountWebOrder
				+ ", customPaymethodTotalAmounts="
				+ customPaymethodTotalAmounts + ", totalRechargeMoney="
				+ totalRechargeMoney + ", totalGiftMoney=" + totalGiftMoney
				+ "]";
	}

}
