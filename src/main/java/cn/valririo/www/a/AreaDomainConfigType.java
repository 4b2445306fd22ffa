/*
 * Gson type token capturing List<AreaDomainConfig>, used by saveSessionData to serialize the area
 * domain configs.
 */
package cn.valririo.www.a;

import cn.valririo.www.mo.AreaDomainConfig;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AreaDomainConfigType extends TypeToken<List<AreaDomainConfig>> {

	final BaseActivity outerActivity;

	AreaDomainConfigType(BaseActivity activity) {
		outerActivity = activity;
	}
}
