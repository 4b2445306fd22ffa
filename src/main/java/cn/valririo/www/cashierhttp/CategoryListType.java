/*
 * Used by CategoryListCallback.onSuccess to give Gson the element type of the category list; it
 * holds a reference to that callback.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkCategory;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the List<SdkCategory> type argument for Gson.
 */
class CategoryListType extends TypeToken<List<SdkCategory>> {
    final CategoryListCallback owner;

    CategoryListType(CategoryListCallback owner) {
        this.owner = owner;
    }
}
