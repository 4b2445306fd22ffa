/*
 * Serializable bean for one monitoring camera: login name and password, device id, capture image
 * location, status and display name. Two settings count as the same camera when their device ids
 * match after every "-" is removed, and hashCode applies the same stripping so the class behaves
 * consistently in hash sets and maps.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

public class SdkCameraSetting implements Serializable {
	private static final long serialVersionUID = -568994901736997655L;
	private String deviceName; // 监控摄像头用户名
	private String devicePass; // 监控摄像头密码
	private String deviceId; // 监控摄像头设备ID
	private String captureImg; // 抓拍图片位置
	private int status;
	private String showName;

	@Override
	public boolean equals(Object obj) {
		// Uses an exact class check, so an instance of a subclass is never equal to a plain
		// SdkCameraSetting.
		if (obj == null || obj.getClass() != SdkCameraSetting.class) {
			return false;
		}

		// Hyphens are ignored on both sides, e.g. "AB-12-C" and "AB12C" both reduce to "AB12C" and
		// compare equal. All other fields, including status and name, play no part.
		return ((SdkCameraSetting) obj).deviceId.replace("-", "").equals(deviceId.replace("-", ""));
	}

	@Override
	public int hashCode() {
		// Strips hyphens just as equals does, so equal objects share a hash code; a null deviceId
		// hashes to 0.
		return deviceId == null ? 0 : deviceId.replace("-", "").hashCode();
	}

	public String getCaptureImg() {
		return captureImg;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDevicePass() {
		return devicePass;
	}

	public String getShowName() {
		return showName;
	}

	public int getStatus() {
		return status;
	}

	public void setCaptureImg(String captureImg) {
		this.captureImg = captureImg;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setDevicePass(String devicePass) {
		this.devicePass = devicePass;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// Prints every field except devicePass.
		return "SdkCameraSetting [deviceName=" + deviceName + ", deviceId=" + deviceId + ", captureImg=" + captureImg + ", status=" + status + ", showName="
				+ showName + "]";
	}

}
