/*
 * PriceChangeCallback creates one per reply and passes its getType() to Gson; the owner field is
 * only stored.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkProduct;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the List<SdkProduct> type argument for Gson.
 */
class ProductListType extends TypeToken<List<SdkProduct>> {
    final PriceChangeCallback owner;

    ProductListType(PriceChangeCallback owner) {
        this.owner = owner;
    }
}
