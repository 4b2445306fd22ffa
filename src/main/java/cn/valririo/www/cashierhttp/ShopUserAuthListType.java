/*
 * Captures List<ShopUserAuthAndCompany> as a generic type so Gson can build that list from the
 * shopUserAuthAndCompanies array.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShopUserAuthListType extends TypeToken<List<ShopUserAuthAndCompany>> {
    final ShopUserAuthCallback owner;

    ShopUserAuthListType(ShopUserAuthCallback owner) {
        this.owner = owner;
    }
}
