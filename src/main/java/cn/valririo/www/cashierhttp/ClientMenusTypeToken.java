/*
 * Gives Gson the List<SdkClientMenu> type that ClientLoginCallback.onSuccess parses the "data"
 * array into; it keeps that callback as owner.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkClientMenu;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ClientMenusTypeToken extends TypeToken<List<SdkClientMenu>> {

    ClientMenusTypeToken(ClientLoginCallback owner) {
        this.owner = owner;
    }

    final ClientLoginCallback owner;
}
