/*
 * Subclass fixing Gson's TypeToken to a List of SdkEmployeeRole, so getType keeps the element type
 * for parsing.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkEmployeeRole;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RoleListTypeToken extends TypeToken<List<SdkEmployeeRole>> {

    RoleListTypeToken(RoleListCallback owner) {
        this.owner = owner;
    }

    final RoleListCallback owner;
}
