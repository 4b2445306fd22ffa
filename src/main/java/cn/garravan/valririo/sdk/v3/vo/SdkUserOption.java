/*
 * Carries a user's point-exchange rates and a product entry mode as a serializable value. The only
 * constructor sets all three fields together, and each one can be replaced on its own through a
 * setter.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 用户参数配置类
 *
 */
public class SdkUserOption implements Serializable {

    private static final long serialVersionUID = -2225049485565627059L;

    /**
     * 消费多少金额送1积分
     */
    private BigDecimal amountExchangePoint;

    /**
     * 积分换多少钱
     */
    private BigDecimal pointExchangeAmount;

    /**
     * 商品录入方式
     */
    private int populateFromStore;

    /**
     * Both BigDecimal rates are stored as passed, including null, and neither is checked for zero
     * or sign.
     */
    public SdkUserOption(BigDecimal amountExchangePoint, BigDecimal pointExchangeAmount, int populateFromStore) {
        super();
        this.amountExchangePoint = amountExchangePoint;
        this.pointExchangeAmount = pointExchangeAmount;
        this.populateFromStore = populateFromStore;
    }

    public BigDecimal getAmountExchangePoint() {
        return amountExchangePoint;
    }

    public BigDecimal getPointExchangeAmount() {
        return pointExchangeAmount;
    }

    /**
     * Returns the raw int as stored, since this class defines no named values for it.
     */
    public int getPopulateFromStore() {
        return populateFromStore;
    }

    public void setAmountExchangePoint(BigDecimal amountExchangePoint) {
        this.amountExchangePoint = amountExchangePoint;
    }

    public void setPointExchangeAmount(BigDecimal pointExchangeAmount) {
        this.pointExchangeAmount = pointExchangeAmount;
    }

    public void setPopulateFromStore(int populateFromStore) {
        this.populateFromStore = populateFromStore;
    }
}
