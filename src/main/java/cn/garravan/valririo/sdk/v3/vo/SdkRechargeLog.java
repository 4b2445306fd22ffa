/*
 * Records one stored-value top-up: who did it, for which customer, how much and when. There is
 * only the full constructor, so every instance is created with all five values supplied, though
 * any object argument may be null.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 充值记录
 *
 */
public class SdkRechargeLog implements Serializable {
    /**
     * Fixed serialization version id. Changing it makes instances serialized under the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = -28544617353694737L;
    private long uid;
    /**
     * 充值操作员
     */
    private SdkCashier sdkCashier;
    /**
     * 充值顾客
     */
    private SdkCustomer sdkCustomer;
    /**
     * 充值金额
     */
    private BigDecimal rechargeMoney;
    /**
     * 充值日期
     */
    private String datetime;

    /**
     * Stores the arguments as given. rechargeMoney is not checked for sign or scale, and datetime
     * is free text with no format check.
     */
    public SdkRechargeLog(long uid, SdkCashier sdkCashier, SdkCustomer sdkCustomer,
            BigDecimal rechargeMoney, String datetime) {
        super();
        this.uid = uid;
        this.sdkCashier = sdkCashier;
        this.sdkCustomer = sdkCustomer;
        this.rechargeMoney = rechargeMoney;
        this.datetime = datetime;
    }

    public String getDatetime() {
        return datetime;
    }

    /**
     * A BigDecimal keeps exact decimal amounts such as 50.10. Compare values with compareTo,
     * because equals also compares scale and so treats 50.1 and 50.10 as different.
     */
    public BigDecimal getRechargeMoney() {
        return rechargeMoney;
    }

    public SdkCashier getSdkCashier() {
        return sdkCashier;
    }

    public SdkCustomer getSdkCustomer() {
        return sdkCustomer;
    }

    public long getUid() {
        return uid;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setRechargeMoney(BigDecimal rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public void setSdkCashier(SdkCashier sdkCashier) {
        this.sdkCashier = sdkCashier;
    }

    public void setSdkCustomer(SdkCustomer sdkCustomer) {
        this.sdkCustomer = sdkCustomer;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
