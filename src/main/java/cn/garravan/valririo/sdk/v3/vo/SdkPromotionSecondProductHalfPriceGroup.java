/*
 * Holds the discount value shared by the second-item-half-price entries that reference this group,
 * tied to one promotion rule. It is a plain serializable holder with no checks.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 第二件半价促销分组
 *
 */
public class SdkPromotionSecondProductHalfPriceGroup implements Serializable {

    private static final long serialVersionUID = 3715225543364696533L;
    private long uid;
    /**
     * 规则
     */
    private SdkPromotionRule sdkPromotionRule;
    /**
     * 第二件半价折扣
     */
    private BigDecimal secondProductDiscount;


    /**
     * Leaves the rule and secondProductDiscount null until a setter fills them.
     */
    public SdkPromotionSecondProductHalfPriceGroup(long uid) {
        super();
        this.uid = uid;
    }

    /**
     * secondProductDiscount is stored as passed, with no range check and no fixed BigDecimal
     * scale.
     */
    public SdkPromotionSecondProductHalfPriceGroup(long uid, SdkPromotionRule sdkPromotionRule,
            BigDecimal secondProductDiscount) {
        super();
        this.uid = uid;
        this.sdkPromotionRule = sdkPromotionRule;
        this.secondProductDiscount = secondProductDiscount;
    }

    public SdkPromotionRule getSdkPromotionRule() {
        return sdkPromotionRule;
    }

    /**
     * May return null for an object built with the uid-only constructor. Callers must check for
     * null before doing arithmetic with it.
     */
    public BigDecimal getSecondProductDiscount() {
        return secondProductDiscount;
    }

    public long getUid() {
        return uid;
    }

    public void setSdkPromotionRule(SdkPromotionRule sdkPromotionRule) {
        this.sdkPromotionRule = sdkPromotionRule;
    }

    public void setSecondProductDiscount(BigDecimal secondProductDiscount) {
        this.secondProductDiscount = secondProductDiscount;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
