/*
 * Gson type token for List<SdkCameraSetting>, used by saveSessionData to serialize
 * AppConfig.sdkCctvs to JSON.
 */
package cn.valririo.www.a;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SdkCameraSettingType extends TypeToken<List<SdkCameraSetting>> {

	final BaseActivity outerActivity;

	SdkCameraSettingType(BaseActivity activity) {
		outerActivity = activity;
	}
}
