/*
 * Captures the generic type List<ReportSale> so ReportSaleCallback can have Gson build a typed
 * list from the reportSales array.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.mobile.vo.ReportSale;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ReportSaleListType extends TypeToken<List<ReportSale>> {
    final ReportSaleCallback owner;

    ReportSaleListType(ReportSaleCallback owner) {
        this.owner = owner;
    }
}
