/*
 * ProductSearchCallback builds one per reply and hands getType() to Gson's fromJson; the owner
 * reference is kept but not read here.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.mobile.vo.ProductSearchResult;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the List<ProductSearchResult> type argument for Gson.
 */
class ProductSearchListType extends TypeToken<List<ProductSearchResult>> {
    final ProductSearchCallback owner;

    ProductSearchListType(ProductSearchCallback owner) {
        this.owner = owner;
    }
}
