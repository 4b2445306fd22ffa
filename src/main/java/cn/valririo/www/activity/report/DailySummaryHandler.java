/*
 * Receives ReportFetcher results for ActivityShopDailySummary and writes them straight into that
 * activity's fields and views. A cashier summary success stores the summary, shows cashier 0 and
 * then requests coupons for the whole report day. So the coupon request is only made once
 * cashiersSummary is set. A coupon success fills the coupon and payment lists, and the failure
 * codes show the message; both hide the loading footer.
 */
package cn.valririo.www.activity.report;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import cn.garravan.valririo.sdk.v3.mobile.vo.Coupon;
import cn.garravan.valririo.sdk.v3.vo.SdkShopCashiersSummary;
import cn.valririo.www.a.WeakActivityHandler;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.util.CollectionUtil;

class DailySummaryHandler extends WeakActivityHandler {
    final ActivityShopDailySummary summary;

    DailySummaryHandler(ActivityShopDailySummary activityShopDailySummary, Activity activity) {
        super(activity);
        this.summary = activityShopDailySummary;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving after the activity is finishing or has been collected are dropped, so
        // views of a closed screen are never touched.
        if (summary.currentActivity == null || summary.currentActivity.isFinishing() || activityRef.get() == null) {
            return;
        }
        switch (msg.what) {
            case 1261:
                summary.showDialog(1122);
                break;
            case 31262:// 请求收银员账目汇总数据成功
                summary.cashiersSummary = (SdkShopCashiersSummary) msg.obj;
                String couponDate = summary.reportSale.getReportSaleXAxis().getDate();
                // The report day is widened to its first and last second so the request covers
                // that whole day.
                String start = couponDate + " 00:00:00";// 控制优惠劵回显时间
                String end = couponDate + " 23:59:59";
                summary.account = summary.shopUserAuth.getAccount();
                summary.password = summary.shopUserAuth.getPassword();
                ToastUtil.log("优惠券使用时间" + start + " " + end);
                //设置第一个位置的统计数据在界面上显示
                summary.showCashierDetail(0);// 显示第一个收银员的详情
                // The coupon request goes out only after showCashierDetail, so the coupon branch
                // below can rely on cashiersSummary.
                summary.dataLoader.loadCoupon(start, end, summary.account, summary.password);
                break;
            case 41001:// 优惠劵请求成功
                summary.coupon = (Coupon) msg.obj;
                // Payment methods are taken from entry 0, not from selectPos, matching the cashier
                // shown on the first load.
                summary.paymethodTotalAmounts = summary.cashiersSummary.getData().get(0).getCustomPaymethodTotalAmounts();
                if (summary.coupon != null && !summary.coupon.equals("")) {
                    // The coupon list is shown only when the printed count is non-zero; otherwise
                    // it keeps its layout visibility.
                    if (summary.coupon.getCouponPrintedCount() != 0) {
                        CouponSummaryAdapter couponAdapter = new CouponSummaryAdapter(summary.coupon, summary);
                        summary.couponLv.setAdapter(couponAdapter);
                        summary.setListViewHeight(summary.couponLv);
                        summary.couponTitleTv.setVisibility(View.VISIBLE);
                        summary.couponLv.setVisibility(View.VISIBLE);
                    }
                }
                if (CollectionUtil.isNotEmpty(summary.paymethodTotalAmounts)) {
                    //显示该收银员付款方式
                    summary.paymentAdapter = new PayMethodAdapter(summary.paymethodTotalAmounts, summary);
                    summary.paymentLv.setAdapter(summary.paymentAdapter);
                    summary.setListViewHeight(summary.paymentLv);
                    summary.paymentTitleTv.setVisibility(View.VISIBLE);
                    summary.paymentLv.setVisibility(View.VISIBLE);
                }
                // Hiding the footer marks the end of the loading started when the screen opened.
                summary.loadingView.setVisibility(View.GONE);
                break;
            case 31263:
            case 41002:
                // For these failure codes msg.obj must be the String message to show.
                summary.showToast((String) msg.obj);
                summary.loadingView.setVisibility(View.GONE);
                break;
            default:
        }
        super.handleMessage(msg);
    }
}
