/*
 * Handles taps on the cashier detail rows of ActivityShopDailySummary. Only row 0 opens
 * ActivityTicketList, and only while cashier 0 is selected and its total quantity is positive. The
 * shop's account and name, the day's sales totals and cashier 0's quantity are packed into a
 * ShopSummary, and the report day is passed as a one-day range. Every other tap does nothing.
 */
package cn.valririo.www.activity.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ReportSaleYAxis;
import cn.garravan.valririo.sdk.v3.mobile.vo.ShopSummary;
import cn.valririo.www.activity.ticket.ActivityTicketList;
import cn.valririo.www.util.DateUtils;

class DailySummaryItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityShopDailySummary activityShopDailySummary;

    DailySummaryItemClickListener(ActivityShopDailySummary activityShopDailySummary) {
        this.activityShopDailySummary = activityShopDailySummary;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a report there is no date or totals to pass on.
        if (activityShopDailySummary.reportSale == null) {
            return;
        }

        // Example: if cashier 0 sold 5 items that day, tapping row 0 opens the ticket list; with a
        // quantity of 0 nothing opens, so a day without sales never leads to the ticket list from
        // here.
        if (position == 0 && activityShopDailySummary.selectPos == 0
                && activityShopDailySummary.cashiersSummary.getData().get(0).getTotalQuantity().longValue() > 0L) {// 第一个是全部总数据
            Intent intent = new Intent(activityShopDailySummary.currentActivity, ActivityTicketList.class);
            ReportSaleYAxis reportSaleYAxis = activityShopDailySummary.reportSale.getReportSaleYAxis();
            intent.putExtra(
                    "shopSummary",
                    new ShopSummary(activityShopDailySummary.shopUserAuth.getAccount(),
                            activityShopDailySummary.shopUserAuth.getCompany(), reportSaleYAxis.getSellTotalAmount(),
                            activityShopDailySummary.cashiersSummary.getData().get(0).getTotalQuantity(), null,
                            reportSaleYAxis.getSellTotalProfit()));
            // The end is the day after (exclusive), so the ticket list covers only that date.
            intent.putExtra("startDate", activityShopDailySummary.reportSale.getReportSaleXAxis().getDate());
            intent.putExtra("endDate", DateUtils.addDays(activityShopDailySummary.reportSale.getReportSaleXAxis().getDate(), 1));
            activityShopDailySummary.startActivity(intent);
        }
    }
}
