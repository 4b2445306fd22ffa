/*
 * Immutable-looking pair of a message type string and its JSON text, though both fields have
 * setters and no no-argument constructor exists.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

public class SyncResult {
	private String msgType;
	private String json;

	public SyncResult(String msgType, String json) {
		super();
		this.msgType = msgType;
		this.json = json;
	}

	public String getJson() {
		return json;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

}
