/*
 * Runs on the activity's message loop and drives the category report screen in two stages. A
 * category-list message stores the categories and, only when there are some, asks shopLoader for
 * sales data over the selected dates. The sales message that follows is combined with those stored
 * categories into sorted reports, totals and a new list adapter. Error messages show their text
 * and hide the loading view. Any message is ignored once the activity is gone or finishing.
 */
package cn.valririo.www.activity.main;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import cn.garravan.valririo.sdk.v3.mobile.vo.CategoryProductSellInfo;
import cn.garravan.valririo.sdk.v3.mobile.vo.CategoryReport;
import cn.garravan.valririo.sdk.v3.vo.SdkCategory;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.AppUtils;
import cn.valririo.www.a.WeakActivityHandler;
import cn.valririo.www.util.CollectionUtil;
import cn.valririo.www.util.MoneyFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;

class CategoryReportHandler extends WeakActivityHandler {

    final CategoryReportActivity activity;

    CategoryReportHandler(CategoryReportActivity activity, Activity activityStrongRef) {
        super(activityStrongRef);
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Stops before touching any view when the activity is missing or finishing, or when
        // activityRef no longer yields it.
        if (activity.currentActivity == null || activity.currentActivity.isFinishing() || activityRef.get() == null) {
            return;
        }

        switch (msg.what) {
            //品类分组汇总
            case 50002:
                List<CategoryProductSellInfo> categoryReportList = (List<CategoryProductSellInfo>) msg.obj;

                // Relies on sdkCategories stored by an earlier category-list message.
                activity.categoryReports = activity.buildCategoryReports(categoryReportList, activity.sdkCategories);
                Collections.sort(activity.categoryReports);

                // Sums amount and quantity over all reports, including ones the adapter hides; for
                // reports of 10.5 and 4.25 the money total is 14.75.
                BigDecimal totalMoney = new BigDecimal(0);
                BigDecimal totalTicket = new BigDecimal(0);
                for (CategoryReport categoryReport : activity.categoryReports) {
                    totalMoney = totalMoney.add(categoryReport.getTotalAmount());
                    totalTicket = totalTicket.add(categoryReport.getTotalQuantity());
                }
                activity.totalTicketView.setText(totalTicket.setScale(2, RoundingMode.HALF_UP).toPlainString());
                activity.totalMoneyView.setText(MoneyFormatter.format(totalMoney));

                CategoryReportAdapter categoryAdapter = new CategoryReportAdapter(activity.categoryReports, activity);
                activity.reportListView.setAdapter(categoryAdapter);
                // The loading footer is removed only after the new adapter is set.
                activity.reportListView.removeFooterView(activity.loadingView);
                break;

            //显示消息并隐藏加载视图
            case 50003:
                activity.showToast((String) msg.obj);
                activity.loadingView.setVisibility(View.GONE);
                break;

            //分类列表已加载
            case 132400:
                activity.sdkCategories = (List<SdkCategory>) msg.obj;
                if (CollectionUtil.isNotEmpty(activity.sdkCategories)) {
                    // Both dates get the same time suffix that ReportQueryTask appends.
                    activity.shopLoader.loadProductSellInfo(activity.startDate + AppUtils.getTimeSuffix(),
                            activity.endDate + AppUtils.getTimeSuffix(), AppConfig.loginAccount);
                } else {
                    activity.loadingView.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }

        super.handleMessage(msg);

    }
}
