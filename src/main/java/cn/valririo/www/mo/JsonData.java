/*
 * Parses a server reply once and exposes its status, message and payload; every parse failure is
 * folded into status -1 and an empty object.
 */
package cn.valririo.www.mo;

import org.json.JSONObject;

/**
 * 服务器 JSON 应答的包装，解析失败不抛异常
 */
public class JsonData {

    private JSONObject json;
    private int status;

    public JsonData(String body) {
        try {
            json = new JSONObject(body);
        } catch (Exception e) {
            // 无法解析
            json = new JSONObject();
            status = -1;
            return;
        }
        if ("success".equals(json.opt("status"))) {
            status = 0;
        } else {
            // optInt also converts numeric strings: "status":"0" gives 0, while "fail" or a
            // missing status gives -1.
            status = json.optInt("status", -1);
        }
    }

    /**
     * 0 成功，无法解析为 -1
     */
    public int getStatus() {
        return status;
    }

    /**
     * "msg"，没有时取 "message"
     */
    public String getMsg() {
        if (json.has("msg")) {
            return json.optString("msg");
        }
        return json.optString("message");
    }

    /**
     * "data" 对象，没有时为根对象
     */
    public JSONObject getJsonData() {
        JSONObject data = json.optJSONObject("data");
        return data != null ? data : json;
    }
}
