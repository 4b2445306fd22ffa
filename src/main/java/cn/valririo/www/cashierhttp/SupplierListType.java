/*
 * Subclassing TypeToken keeps List<SdkSupplier> for Gson in SupplierListCallback; owner is stored
 * but not read here.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkSupplier;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SupplierListType extends TypeToken<List<SdkSupplier>> {
    final SupplierListCallback owner;

    SupplierListType(SupplierListCallback owner) {
        this.owner = owner;
    }
}
