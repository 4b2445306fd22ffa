/*
 * Describes one promotion rule: its identity, name and type, an int enable flag, and a start and
 * end time kept as text. It also holds five lists of the offers grouped under it: gifts, product
 * discounts, add-on purchases, second-item-half-price entries and their groups. The add-on and
 * half-price offer types point back to a rule, so a rule and its offers can reference each other,
 * and serializing one writes the whole graph. The lists are stored by reference, not copied, so
 * changes made through a returned list show up in the rule.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 促销规则
 *
 */
public class SdkPromotionRule implements Serializable {
    private static final long serialVersionUID = -6349142156945495382L;
    private long uid;
    private String name;
    private String type;
    /**
     * Kept as an int rather than a boolean, and any value is accepted.
     */
    private int enable;
    /**
     * Both times are plain strings. No parsing or ordering check happens here, so an end time
     * earlier than the start time is accepted.
     */
    private String startDatetime;
    private String endDatetime;

    /**
     * 赠品规则
     */
    private List<SdkPromotionGift> sdkPromotionGifts;
    /**
     * 商品折扣规则
     */
    private List<SdkPromotionProductDiscount> sdkPromotionProductDiscounts;
    /**
     * 多商品购买加价购规则
     */
    private List<SdkPromotionProductRedemption> sdkPromotionProductRedemption;
    /**
     * 第二件商品半价规则
     */
    private List<SdkPromotionSecondProductHalfPrice> sdkPromotionSecondProductHalfPrices;
    /**
     * 第二件商品半价规则组
     */
    private List<SdkPromotionSecondProductHalfPriceGroup> sdkPromotionSecondProductHalfPriceGroups;

    /**
     * Builds a rule with only uid set. Every list stays null, not empty, until a setter fills it,
     * so code that loops over these lists must check for null.
     */
    public SdkPromotionRule(long uid) {
        super();
        this.uid = uid;
    }

    /**
     * Stores all eleven arguments as given. Each list is kept as the same instance the caller
     * passed in.
     */
    public SdkPromotionRule(long uid, String name, String type, int enable, String startDatetime, String endDatetime,
            List<SdkPromotionGift> sdkPromotionGifts,
            List<SdkPromotionProductDiscount> sdkPromotionProductDiscounts,
            List<SdkPromotionProductRedemption> sdkPromotionProductRedemption,
            List<SdkPromotionSecondProductHalfPrice> sdkPromotionSecondProductHalfPrices,
            List<SdkPromotionSecondProductHalfPriceGroup> sdkPromotionSecondProductHalfPriceGroups) {
        super();
        this.uid = uid;
        this.name = name;
        this.type = type;
        this.enable = enable;
        this.startDatetime = startDatetime;
        this.endDatetime = endDatetime;
        this.sdkPromotionGifts = sdkPromotionGifts;
        this.sdkPromotionProductDiscounts = sdkPromotionProductDiscounts;
        this.sdkPromotionProductRedemption = sdkPromotionProductRedemption;
        this.sdkPromotionSecondProductHalfPrices = sdkPromotionSecondProductHalfPrices;
        this.sdkPromotionSecondProductHalfPriceGroups = sdkPromotionSecondProductHalfPriceGroups;
    }

    public int getEnable() {
        return enable;
    }

    public String getEndDatetime() {
        return endDatetime;
    }

    public String getName() {
        return name;
    }

    public List<SdkPromotionGift> getSdkPromotionGifts() {
        return sdkPromotionGifts;
    }

    public List<SdkPromotionProductDiscount> getSdkPromotionProductDiscounts() {
        return sdkPromotionProductDiscounts;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<SdkPromotionProductRedemption> getSdkPromotionProductRedemption() {
        return sdkPromotionProductRedemption;
    }

    public List<SdkPromotionSecondProductHalfPriceGroup> getSdkPromotionSecondProductHalfPriceGroups() {
        return sdkPromotionSecondProductHalfPriceGroups;
    }

    public List<SdkPromotionSecondProductHalfPrice> getSdkPromotionSecondProductHalfPrices() {
        return sdkPromotionSecondProductHalfPrices;
    }

    public String getStartDatetime() {
        return startDatetime;
    }

    public String getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSdkPromotionGifts(List<SdkPromotionGift> sdkPromotionGifts) {
        this.sdkPromotionGifts = sdkPromotionGifts;
    }

    public void setSdkPromotionProductDiscounts(List<SdkPromotionProductDiscount> sdkPromotionProductDiscounts) {
        this.sdkPromotionProductDiscounts = sdkPromotionProductDiscounts;
    }

    /**
     * Replaces only the list reference. The sdkPromotionRule back-reference inside each entry is
     * not updated, so entries may still point to a different rule.
     */
    public void setSdkPromotionProductRedemption(
            List<SdkPromotionProductRedemption> sdkPromotionProductRedemption) {
        this.sdkPromotionProductRedemption = sdkPromotionProductRedemption;
    }

    public void setSdkPromotionSecondProductHalfPriceGroups(
            List<SdkPromotionSecondProductHalfPriceGroup> sdkPromotionSecondProductHalfPriceGroups) {
        this.sdkPromotionSecondProductHalfPriceGroups = sdkPromotionSecondProductHalfPriceGroups;
    }

    public void setSdkPromotionSecondProductHalfPrices(
            List<SdkPromotionSecondProductHalfPrice> sdkPromotionSecondProductHalfPrices) {
        this.sdkPromotionSecondProductHalfPrices = sdkPromotionSecondProductHalfPrices;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
