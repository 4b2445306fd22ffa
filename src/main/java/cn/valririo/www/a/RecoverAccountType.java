/*
 * Gson type token for one Account, used by restoreSessionData to rebuild both the login and parent
 * accounts.
 */
package cn.valririo.www.a;

import cn.valririo.www.mo.Account;

import com.google.gson.reflect.TypeToken;

class RecoverAccountType extends TypeToken<Account> {

	final BaseActivity outerActivity;

	RecoverAccountType(BaseActivity activity) {
		outerActivity = activity;
	}
}
