/*
 * Holds one add-on purchase offer under a promotion rule. It records a purchase threshold, an
 * add-on price and a packed text list of the add-on products and their counts. Constructors fill
 * the fields, and getters and setters read and replace them without checks, so any field except
 * uid may be null.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 多商品加价购
 *
 */
public class SdkPromotionProductRedemption implements Serializable {
    private static final long serialVersionUID = -3321818304772823687L;
    private long uid;
    /**
     * 促销规则
     */
    private SdkPromotionRule sdkPromotionRule;
    /**
     * 需要的购买的份数
     */
    private BigDecimal requireTotalAmount;
    /**
     * 加价购商品金额，详情见 redemptionProductsAndCount
     */
    private BigDecimal redemptionPrice;
    /**
     * 加价购商品和加购数量，商品与商品之间用"|"分割，商品的数据如下
     *      productUID,单价,规格,数量
     */
    private String redemptionProductsAndCount;

    /**
     * Sets only uid. The rule, both amounts and the product string stay null until a setter fills
     * them.
     */
    public SdkPromotionProductRedemption(long uid) {
        super();
        this.uid = uid;
    }

    /**
     * Stores each argument as given. redemptionProductsAndCount is not parsed or validated here.
     */
    public SdkPromotionProductRedemption(long uid, SdkPromotionRule sdkPromotionRule, BigDecimal requireTotalAmount,
            BigDecimal redemptionPrice, String redemptionProductsAndCount) {
        super();
        this.uid = uid;
        this.sdkPromotionRule = sdkPromotionRule;
        this.requireTotalAmount = requireTotalAmount;
        this.redemptionPrice = redemptionPrice;
        this.redemptionProductsAndCount = redemptionProductsAndCount;
    }

    public BigDecimal getRedemptionPrice() {
        return redemptionPrice;
    }

    /**
     * Returns the raw packed text, which callers must split themselves. For example,
     * "1001,5.00,500g,2|1002,3.00,box,1" splits on "|" into two products, and then on "," into
     * four fields each.
     */
    public String getRedemptionProductsAndCount() {
        return redemptionProductsAndCount;
    }

    public BigDecimal getRequireTotalAmount() {
        return requireTotalAmount;
    }

    public SdkPromotionRule getSdkPromotionRule() {
        return sdkPromotionRule;
    }

    public long getUid() {
        return uid;
    }

    public void setRedemptionPrice(BigDecimal redemptionPrice) {
        this.redemptionPrice = redemptionPrice;
    }

    public void setRedemptionProductsAndCount(String redemptionProductsAndCount) {
        this.redemptionProductsAndCount = redemptionProductsAndCount;
    }

    public void setRequireTotalAmount(BigDecimal requireTotalAmount) {
        this.requireTotalAmount = requireTotalAmount;
    }

    public void setSdkPromotionRule(SdkPromotionRule sdkPromotionRule) {
        this.sdkPromotionRule = sdkPromotionRule;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
