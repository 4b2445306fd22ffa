package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单明细
 *
 */
public class SdkTicketItem implements Serializable {

    /**
     * Serializing an item also writes its non-null ticket, guider, product and rule. Each of those
     * types must be Serializable, or writeObject throws NotSerializableException.
     */
    private static final long serialVersionUID = 6418824004064664618L;
    /**
     * 唯一标识
     */
    private long uid;
    /**
     * 订单
     */
    private SdkTicket sdkTicket;

    /**
     * 导购员
     */
    private SdkGuider sdkGuider;

    /**
     * 对应的商品
     */
    private SdkProduct sdkProduct;

    /**
     * 促销规则
     */
    private SdkPromotionRule sdkPromotionRule;
    /**
     * 商品名
     */
    private String name;

    /**
     * 成本价
     */
    private BigDecimal buyPrice;

    /**
     * 售价
     */
    private BigDecimal sellPrice;

    /**
     * 客户价格
     */
    private BigDecimal customerPrice;

    /**
     * 销售数量
     */
    private BigDecimal quantity;

    /**
     * 折扣
     */
    private BigDecimal discount;

    /**
     * 会员折扣
     */
    private BigDecimal customerDiscount;

    /**
     * 销售金额
     */
    private BigDecimal totalAmount;

    /**
     * 销售利润
     */
    private BigDecimal totalProfit;

    /**
     * 是否享受会员折扣
     */
    private int isCustomerDiscount;

    /**
     * 构造函数
     *
     * @param uid
     */
    public SdkTicketItem(long uid) {
        super();
        // Only uid is set here. All BigDecimal and object fields stay null until their setters
        // run, and isCustomerDiscount stays 0.
        this.uid = uid;
    }

    /**
     * 构造函数
     *
     * @param uid
     * @param sdkTicket
     * @param sdkGuider
     * @param sdkProduct
     * @param sdkPromotionRule
     * @param name
     * @param buyPrice
     * @param sellPrice
     * @param customerPrice
     * @param quantity
     * @param discount
     * @param customerDiscount
     * @param totalAmount
     * @param totalProfit
     * @param isCustomerDiscount
     */
    public SdkTicketItem(long uid, SdkTicket sdkTicket, SdkGuider sdkGuider, SdkProduct sdkProduct,
                         SdkPromotionRule sdkPromotionRule, String name, BigDecimal buyPrice, BigDecimal sellPrice,
                         BigDecimal customerPrice, BigDecimal quantity, BigDecimal discount, BigDecimal customerDiscount,
                         BigDecimal totalAmount, BigDecimal totalProfit, int isCustomerDiscount) {
        super();
        this.uid = uid;
        // The caller's ticket is kept by reference, so later changes to that SdkTicket show
        // through this item. Items written in one stream that point at the same ticket come back
        // sharing one instance.
        this.sdkTicket = sdkTicket;
        this.sdkGuider = sdkGuider;
        this.sdkProduct = sdkProduct;
        this.sdkPromotionRule = sdkPromotionRule;
        this.name = name;
        // BigDecimal values are immutable, so the caller cannot change these amounts afterwards
        // through its own reference.
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
        this.customerPrice = customerPrice;
        this.quantity = quantity;
        this.discount = discount;
        this.customerDiscount = customerDiscount;
        this.totalAmount = totalAmount;
        this.totalProfit = totalProfit;
        // This is an int flag with no range check, so any value is kept.
        this.isCustomerDiscount = isCustomerDiscount;
    }

    /**
     * @return 成本价
     */
    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    /**
     * @return 会员折扣
     */
    public BigDecimal getCustomerDiscount() {
        return customerDiscount;
    }

    /**
     * @return 客户价格
     */
    public BigDecimal getCustomerPrice() {
        return customerPrice;
    }

    /**
     * @return 折扣
     */
    public BigDecimal getDiscount() {
        return discount;
    }

    /**
     * @return 是否享受会员折扣
     */
    public int getIsCustomerDiscount() {
        return isCustomerDiscount;
    }

    /**
     * @return 商品名
     */
    public String getName() {
        return name;
    }

    /**
     * @return 销售数量
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * @return 导购员
     */
    public SdkGuider getSdkGuider() {
        return sdkGuider;
    }

    /**
     * @return 对应的商品
     */
    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    /**
     * @return 促销规则
     */
    public SdkPromotionRule getSdkPromotionRule() {
        return sdkPromotionRule;
    }

    /**
     * @return 订单
     */
    public SdkTicket getSdkTicket() {
        return sdkTicket;
    }

    /**
     * @return 售价
     */
    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    /**
     * @return 销售金额
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    /**
     * @return 销售利润
     */
    public BigDecimal getTotalProfit() {
        return totalProfit;
    }

    /**
     * @return 唯一标识
     */
    public long getUid() {
        return uid;
    }

    /**
     * @param buyPrice 成本价
     */
    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    /**
     * @param customerDiscount 会员折扣
     */
    public void setCustomerDiscount(BigDecimal customerDiscount) {
        this.customerDiscount = customerDiscount;
    }

    /**
     * @param customerPrice 客户价格
     */
    public void setCustomerPrice(BigDecimal customerPrice) {
        this.customerPrice = customerPrice;
    }

    /**
     * @param discount 折扣
     */
    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    /**
     * @param isCustomerDiscount 是否享受会员折扣
     */
    public void setIsCustomerDiscount(int isCustomerDiscount) {
        this.isCustomerDiscount = isCustomerDiscount;
    }

    /**
     * @param name 商品名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param quantity 销售数量
     */
    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    /**
     * @param sdkGuider 导购员
     */
    public void setSdkGuider(SdkGuider sdkGuider) {
        this.sdkGuider = sdkGuider;
    }

    /**
     * @param sdkProduct 对应的商品
     */
    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    /**
     * @param sdkPromotionRule 促销规则
     */
    public void setSdkPromotionRule(SdkPromotionRule sdkPromotionRule) {
        this.sdkPromotionRule = sdkPromotionRule;
    }

    /**
     * @param sdkTicket 订单
     */
    public void setSdkTicket(SdkTicket sdkTicket) {
        this.sdkTicket = sdkTicket;
    }

    /**
     * @param sellPrice 售价
     */
    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    /**
     * @param totalAmount 销售金额
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * @param totalProfit 销售利润
     */
    public void setTotalProfit(BigDecimal totalProfit) {
        this.totalProfit = totalProfit;
    }

    /**
     * @param uid 唯一标识
     */
    public void setUid(long uid) {
        this.uid = uid;
    }
}
