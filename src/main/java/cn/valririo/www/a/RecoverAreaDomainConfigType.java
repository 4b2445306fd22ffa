/*
 * Gson type token for List<AreaDomainConfig>, used by restoreSessionData to rebuild the domain
 * configs from saved JSON.
 */
package cn.valririo.www.a;

import cn.valririo.www.mo.AreaDomainConfig;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecoverAreaDomainConfigType extends TypeToken<List<AreaDomainConfig>> {

	final BaseActivity outerActivity;

	RecoverAreaDomainConfigType(BaseActivity activity) {
		outerActivity = activity;
	}
}
