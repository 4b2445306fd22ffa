/*
 * Describes one sync message between two users: sender, receiver, an int type code, a JSON payload
 * kept as text, remarks, a send time, and int confirmed and sent flags. It only stores these
 * values. Nothing here parses the JSON or changes the flags, so whatever sends and confirms
 * messages must update them through the setters.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * 信息同步
 *
 */
public class SdkSync implements Serializable {
    private static final long serialVersionUID = 1596597301126707014L;
    private long uid;
    /**
     * 发起数据的用户
     */
    private SdkUser fromSdkUser;
    /**
     * 接收数据的用户
     */
    private SdkUser toSdkUser;
    /**
     * 同步信息类型
     */
    private int syncTypeNumber;
    /**
     * 对应的json数据
     */
    private String json;
    /**
     * 备注
     */
    private String remarks;
    /**
     * 发送时间
     */
    private String datetime;
    /**
     * 是否已确认
     */
    private int confirmed;
    /**
     * 是否已发送
     */
    private int hasSent;

    /**
     * Only uid is set. The users, payload and text fields are null, and the type code and both
     * flags start at 0.
     */
    public SdkSync(long uid) {
        super();
        this.uid = uid;
    }

    /**
     * Stores all nine arguments as given. json is not checked for well-formed JSON.
     */
    public SdkSync(long uid, SdkUser fromSdkUser, SdkUser toSdkUser, int syncTypeNumber, String json,
            String remarks, String datetime, int confirmed, int hasSent) {
        super();
        this.uid = uid;
        this.fromSdkUser = fromSdkUser;
        this.toSdkUser = toSdkUser;
        this.syncTypeNumber = syncTypeNumber;
        this.json = json;
        this.remarks = remarks;
        this.datetime = datetime;
        this.confirmed = confirmed;
        this.hasSent = hasSent;
    }

    public int getConfirmed() {
        return confirmed;
    }

    public String getDatetime() {
        return datetime;
    }

    public SdkUser getFromSdkUser() {
        return fromSdkUser;
    }

    public int getHasSent() {
        return hasSent;
    }

    public String getJson() {
        return json;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getSyncTypeNumber() {
        return syncTypeNumber;
    }

    public SdkUser getToSdkUser() {
        return toSdkUser;
    }

    public long getUid() {
        return uid;
    }

    public void setConfirmed(int confirmed) {
        this.confirmed = confirmed;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setFromSdkUser(SdkUser fromSdkUser) {
        this.fromSdkUser = fromSdkUser;
    }

    /**
     * hasSent and confirmed are separate ints. Nothing here stops confirmed from being set while
     * hasSent is still 0.
     */
    public void setHasSent(int hasSent) {
        this.hasSent = hasSent;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSyncTypeNumber(int syncTypeNumber) {
        this.syncTypeNumber = syncTypeNumber;
    }

    public void setToSdkUser(SdkUser toSdkUser) {
        this.toSdkUser = toSdkUser;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
