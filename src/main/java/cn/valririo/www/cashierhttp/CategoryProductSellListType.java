/*
 * Captures the generic type List<CategoryProductSellInfo> so Gson can build a typed list from a
 * JSON array in ProductSellInfoCallback.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.mobile.vo.CategoryProductSellInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CategoryProductSellListType extends TypeToken<List<CategoryProductSellInfo>> {
    final ProductSellInfoCallback owner;

    CategoryProductSellListType(ProductSellInfoCallback owner) {
        this.owner = owner;
    }
}
