/*
 * Subclassing TypeToken keeps the List<SdkWebSiteMenu> type argument at runtime, so Gson can build
 * that list for WebMenusCallback.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkWebSiteMenu;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class WebMenusTypeToken extends TypeToken<List<SdkWebSiteMenu>> {

    WebMenusTypeToken(WebMenusCallback owner) {
        this.owner = owner;
    }

    final WebMenusCallback owner;
}
