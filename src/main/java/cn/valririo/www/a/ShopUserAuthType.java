/*
 * Gson type token for List<ShopUserAuthAndCompany>, used by saveSessionData to serialize the shop
 * authorizations to JSON.
 */
package cn.valririo.www.a;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShopUserAuthType extends TypeToken<List<ShopUserAuthAndCompany>> {

	final BaseActivity outerActivity;

	ShopUserAuthType(BaseActivity activity) {
		outerActivity = activity;
	}
}
