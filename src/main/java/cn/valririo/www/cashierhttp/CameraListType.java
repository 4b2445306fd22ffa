package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps the List<SdkCameraSetting> type argument for Gson's fromJson.
 */
class CameraListType extends TypeToken<List<SdkCameraSetting>> {
    final AccountCallback owner;

    CameraListType(AccountCallback owner) {
        this.owner = owner;
    }
}
