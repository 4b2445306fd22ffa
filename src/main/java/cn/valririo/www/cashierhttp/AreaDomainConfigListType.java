/*
 * Subclassing TypeToken keeps the List<AreaDomainConfig> element type available to Gson at
 * runtime.
 */
package cn.valririo.www.cashierhttp;

import cn.valririo.www.mo.AreaDomainConfig;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AreaDomainConfigListType extends TypeToken<List<AreaDomainConfig>> {
    final DispatchCallback owner;

    AreaDomainConfigListType(DispatchCallback owner) {
        this.owner = owner;
    }
}
