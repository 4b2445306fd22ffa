/*
 * Gson type token for List<ShopUserAuthAndCompany>, used by restoreSessionData to rebuild the shop
 * authorizations from saved JSON.
 */
package cn.valririo.www.a;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecoverShopUserAuthType extends TypeToken<List<ShopUserAuthAndCompany>> {

	final BaseActivity outerActivity;

	RecoverShopUserAuthType(BaseActivity activity) {
		outerActivity = activity;
	}
}
