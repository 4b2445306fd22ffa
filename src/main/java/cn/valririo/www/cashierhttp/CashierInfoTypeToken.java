/*
 * Subclass fixing Gson's TypeToken to SdkCashierNew, so getType yields that type for parsing.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;

import com.google.gson.reflect.TypeToken;

class CashierInfoTypeToken extends TypeToken<SdkCashierNew> {

    CashierInfoTypeToken(CashierInfoCallback owner) {
        this.owner = owner;
    }

    final CashierInfoCallback owner;
}
