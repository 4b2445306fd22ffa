/*
 * Links one product to a second-item-half-price promotion. It records the product, the rule it
 * belongs to and the group that carries the discount value. It has no logic of its own, so working
 * out the price effect means reading the discount from the referenced group.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * 第二件半价促销
 *
 */
public class SdkPromotionSecondProductHalfPrice implements Serializable {
    private static final long serialVersionUID = -2578218032100788523L;
    private long uid;
    /**
     * 规则
     */
    private SdkPromotionRule sdkPromotionRule;
    /**
     * 商品
     */
    private SdkProduct sdkProduct;
    /**
     * 第二件半价分组
     */
    private SdkPromotionSecondProductHalfPriceGroup sdkPromotionSecondProductHalfPriceGroup;

    /**
     * Only uid is set. The rule, product and group stay null until a setter fills them.
     */
    public SdkPromotionSecondProductHalfPrice(long uid) {
        super();
        this.uid = uid;
    }

    /**
     * Nothing checks that the group's own rule matches sdkPromotionRule. Keeping the two
     * consistent is up to the caller, because reading code may follow either path to a rule.
     */
    public SdkPromotionSecondProductHalfPrice(long uid, SdkPromotionRule sdkPromotionRule,
            SdkProduct sdkProduct,
            SdkPromotionSecondProductHalfPriceGroup sdkPromotionSecondProductHalfPriceGroup) {
        super();
        this.uid = uid;
        this.sdkPromotionRule = sdkPromotionRule;
        this.sdkProduct = sdkProduct;
        this.sdkPromotionSecondProductHalfPriceGroup = sdkPromotionSecondProductHalfPriceGroup;
    }

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public SdkPromotionRule getSdkPromotionRule() {
        return sdkPromotionRule;
    }

    /**
     * Returns the group holding the discount rate for this product, or null when this object was
     * built with the uid-only constructor.
     */
    public SdkPromotionSecondProductHalfPriceGroup getSdkPromotionSecondProductHalfPriceGroup() {
        return sdkPromotionSecondProductHalfPriceGroup;
    }

    public long getUid() {
        return uid;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public void setSdkPromotionRule(SdkPromotionRule sdkPromotionRule) {
        this.sdkPromotionRule = sdkPromotionRule;
    }

    public void setSdkPromotionSecondProductHalfPriceGroup(
            SdkPromotionSecondProductHalfPriceGroup sdkPromotionSecondProductHalfPriceGroup) {
        this.sdkPromotionSecondProductHalfPriceGroup = sdkPromotionSecondProductHalfPriceGroup;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
