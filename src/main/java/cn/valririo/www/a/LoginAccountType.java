/*
 * Gson type token for a single Account, used by saveSessionData for both the login and parent
 * accounts.
 */
package cn.valririo.www.a;

import cn.valririo.www.mo.Account;

import com.google.gson.reflect.TypeToken;

class LoginAccountType extends TypeToken<Account> {

	final BaseActivity outerActivity;

	LoginAccountType(BaseActivity activity) {
		outerActivity = activity;
	}
}
