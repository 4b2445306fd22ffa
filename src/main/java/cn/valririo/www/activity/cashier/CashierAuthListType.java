/*
 * A Gson TypeToken subclass whose getType() gives List<SdkCashierAuth>. OperationNewHandler uses
 * it to parse the auth array with its element type intact.
 */
package cn.valririo.www.activity.cashier;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierAuth;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CashierAuthListType extends TypeToken<List<SdkCashierAuth>> {
    final OperationNewHandler handler;

    CashierAuthListType(OperationNewHandler handler) {
        this.handler = handler;
    }
}
