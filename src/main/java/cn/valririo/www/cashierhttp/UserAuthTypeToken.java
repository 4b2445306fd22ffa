/*
 * Subclassing TypeToken keeps the List<SdkCashierNew> type argument at runtime, so Gson can build
 * that list for UserAuthCallback.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserAuthTypeToken extends TypeToken<List<SdkCashierNew>> {

    UserAuthTypeToken(UserAuthCallback owner) {
        this.owner = owner;
    }

    final UserAuthCallback owner;
}
