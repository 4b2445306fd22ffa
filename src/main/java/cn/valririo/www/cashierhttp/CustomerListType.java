package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkCustomer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps the List<SdkCustomer> type argument for Gson's fromJson.
 */
class CustomerListType extends TypeToken<List<SdkCustomer>> {
    final CustomerPageCallback owner;

    CustomerListType(CustomerPageCallback owner) {
        this.owner = owner;
    }
}
