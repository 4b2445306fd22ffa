/*
 * Gson type token for List<SdkCameraSetting>, used by restoreSessionData to rebuild
 * AppConfig.sdkCctvs from saved JSON.
 */
package cn.valririo.www.a;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecoverSdkCameraSettingType extends TypeToken<List<SdkCameraSetting>> {

	final BaseActivity outerActivity;

	RecoverSdkCameraSettingType(BaseActivity activity) {
		outerActivity = activity;
	}
}
