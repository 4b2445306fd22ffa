/*
 * Subclass fixing Gson's TypeToken to SdkEmployeeRole, so getType yields that type for parsing.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkEmployeeRole;

import com.google.gson.reflect.TypeToken;

class RoleTypeToken extends TypeToken<SdkEmployeeRole> {

    RoleTypeToken(RoleCallback owner) {
        this.owner = owner;
    }

    final RoleCallback owner;
}
