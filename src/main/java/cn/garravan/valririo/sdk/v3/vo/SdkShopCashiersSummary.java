/*
 * Wraps the per-cashier summary rows for a shop. When the list is empty, the getter puts in a
 * single placeholder row with blank names, zero amounts and an empty custom payment list. This
 * lets consumers read the first row without checking the size.
 */
package cn.garravan.valririo.sdk.v3.vo;

import cn.garravan.valririo.sdk.v3.mobile.vo.CustomPaymethodTotalAmounts;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店收银员汇总
 *
 */
public class SdkShopCashiersSummary implements Serializable {
    private static final long serialVersionUID = 7905673242728800188L;
    private List<SdkCashierSummaryDetail> data;

    public SdkShopCashiersSummary(List<SdkCashierSummaryDetail> data) {
        super();
        this.data = data;
    }

    /**
     * The new list is stored back into the field, so the placeholder is built only once. Later
     * calls find one element and return the list unchanged. The caller's original empty list is
     * not modified, because it is replaced rather than added to.
     */
    public List<SdkCashierSummaryDetail> getData() {
        // data为空时，补一条金额全为0的汇总
        if (data.size() == 0) {
            data = new ArrayList<SdkCashierSummaryDetail>();
            SdkCashierSummaryDetail sdkCashierSummaryDetail = new SdkCashierSummaryDetail();
            sdkCashierSummaryDetail.setCashierName("");
            sdkCashierSummaryDetail.setTargetAccount("");
            sdkCashierSummaryDetail.setTotalAmount(new BigDecimal(0));
            sdkCashierSummaryDetail.setTotalAmountCard(new BigDecimal(0));
            sdkCashierSummaryDetail.setTotalAmountCash(new BigDecimal(0));
            sdkCashierSummaryDetail.setTotalAmountPassProudct(new BigDecimal(0));
            sdkCashierSummaryDetail.setTotalAmountSavingCard(new BigDecimal(0));
            sdkCashierSummaryDetail.setTotalAmountWebOrder(new BigDecimal(0));
            sdkCashierSummaryDetail.setTotalGiftMoney(new BigDecimal(0));
            sdkCashierSummaryDetail.setTotalProfit(new BigDecimal(0));
            sdkCashierSummaryDetail.setTotalQuantity(new BigDecimal(0));
            sdkCashierSummaryDetail.setTotalRechargeMoney(new BigDecimal(0));
            // An empty list rather than null means loops over the custom payment totals still run
            // on the placeholder row.
            sdkCashierSummaryDetail.setCustomPaymethodTotalAmounts(new ArrayList<CustomPaymethodTotalAmounts>());

            data.add(sdkCashierSummaryDetail);
        }
        return data;
    }

    public void setData(List<SdkCashierSummaryDetail> data) {
        this.data = data;
    }

}
