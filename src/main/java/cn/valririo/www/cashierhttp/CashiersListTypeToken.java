/*
 * Subclass fixing Gson's TypeToken to a List of SdkCashierNew, so the element type survives
 * erasure when the list is parsed.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CashiersListTypeToken extends TypeToken<List<SdkCashierNew>> {

    CashiersListTypeToken(CashiersListCallback owner) {
        this.owner = owner;
    }

    final CashiersListCallback owner;
}
