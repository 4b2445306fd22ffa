package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单实体类
 *
 */
public class SdkTicket implements Serializable, Comparable<SdkTicket> {


    /**
     * Changing this value makes previously serialized tickets fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -5625459778148328469L;

    /**
     * 唯一标识
     */
    private long uid;

    /**
     * 收银员
     */
    private SdkCashier sdkCashier;

    /**
     * 顾客
     */
    private SdkCustomer sdkCustomer;

    /**
     * 订单号
     */
    private String sn;

    /**
     * 有序字符串或整数
     */
    private String datetime;

    /**
     * 订单总金额
     */
    private BigDecimal totalAmount;

    /**
     * 订单毛利
     */
    private BigDecimal totalProfit;

    /**
     * 折扣
     */
    private BigDecimal discount;

    /**
     * 尾数处理
     */
    private BigDecimal rounding;

    /**
     * 支付方式
     */
    private String payMethod;

    /**
     * (0,1,2) 是否退货
     */
    private int refund;

    /**
     * (0,1) 是否已冲正交易
     */
    private int reversed;

    /**
     * (0,1) 订单是否是锁单
     */
    private int locked;

    /**
     * 构造函数
     *
     * @param uid
     */
    public SdkTicket(long uid) {
        super();
        // Only uid is set here. The other references stay null and the int flags stay 0, so
        // datetime must be set before tickets are sorted with compareTo.
        this.uid = uid;
    }

    /**
     * 构造函数
     *
     * @param uid
     * @param sdkCashier
     * @param sdkCustomer
     * @param sn
     * @param datetime
     * @param totalAmount
     * @param totalProfit
     * @param discount
     * @param rounding
     * @param payMethod
     * @param refund
     * @param reversed
     * @param locked
     */
    public SdkTicket(long uid, SdkCashier sdkCashier, SdkCustomer sdkCustomer, String sn, String datetime,
                     BigDecimal totalAmount, BigDecimal totalProfit, BigDecimal discount, BigDecimal rounding,
                     String payMethod, int refund, int reversed, int locked) {
        super();
        this.uid = uid;
        this.sdkCashier = sdkCashier;
        this.sdkCustomer = sdkCustomer;
        this.sn = sn;
        this.datetime = datetime;
        this.totalAmount = totalAmount;
        this.totalProfit = totalProfit;
        this.discount = discount;
        this.rounding = rounding;
        this.payMethod = payMethod;
        this.refund = refund;
        this.reversed = reversed;
        this.locked = locked;
    }

    /**
     * 实现了Comparable接口。desc排序
     */
    @Override
    public int compareTo(SdkTicket another) {
        // The arguments are swapped so tickets sort newest-first. This is plain string order, so
        // "9" sorts ahead of "10", and numeric datetimes need equal width. A null datetime on
        // either side throws NullPointerException.
        return another.datetime.compareTo(this.datetime);
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check already rejects null, and subclasses of SdkTicket also pass it.
        if (o == null || !(o instanceof SdkTicket)) {
            return false;
        }
        SdkTicket anotherSdkTicket = (SdkTicket) o;
        // The order number decides only when both sides have one. Two tickets with sn "A1" are
        // equal whatever their uids.
        if (anotherSdkTicket.sn != null&&this.sn !=null) {
            return anotherSdkTicket.sn.equals(this.sn);
        } else {
            // If either sn is null, uid decides. A ticket with sn "A1" and uid 5 equals one with a
            // null sn and uid 5.
            return anotherSdkTicket.uid == uid;
        }
    }

    @Override
    public int hashCode() {
        // Equality may rest on the order number or on the uid, so no field can feed the hash
        // without splitting equal tickets; all tickets share one.
        return 0;
    }

    /**
     * @return 有序字符串或整数
     */
    public String getDatetime() {
        return datetime;
    }

    /**
     * @return 折扣
     */
    public BigDecimal getDiscount() {
        return discount;
    }

    /**
     * @return (0,1) 订单是否是锁单
     */
    public int getLocked() {
        return locked;
    }

    /**
     * @return 支付方式
     */
    public String getPayMethod() {
        return payMethod;
    }

    /**
     * @return (0,1,2) 是否退货
     */
    public int getRefund() {
        return refund;
    }

    /**
     * @return (0,1) 是否已冲正交易
     */
    public int getReversed() {
        return reversed;
    }

    /**
     * @return 尾数处理
     */
    public BigDecimal getRounding() {
        return rounding;
    }

    /**
     * @return 收银员
     */
    public SdkCashier getSdkCashier() {
        return sdkCashier;
    }

    /**
     * @return 顾客
     */
    public SdkCustomer getSdkCustomer() {
        return sdkCustomer;
    }

    /**
     * @return 订单号
     */
    public String getSn() {
        return sn;
    }

    /**
     * @return 订单总金额
     */
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    /**
     * @return 订单毛利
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
     * @param datetime 有序字符串或整数
     */
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * @param discount 折扣
     */
    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    /**
     * @param locked (0,1) 订单是否是锁单
     */
    public void setLocked(int locked) {
        this.locked = locked;
    }

    /**
     * @param payMethod 支付方式
     */
    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * @param refund (0,1,2) 是否退货
     */
    public void setRefund(int refund) {
        this.refund = refund;
    }

    /**
     * @param reversed (0,1) 是否已冲正交易
     */
    public void setReversed(int reversed) {
        this.reversed = reversed;
    }

    /**
     * @param rounding 尾数处理
     */
    public void setRounding(BigDecimal rounding) {
        this.rounding = rounding;
    }

    /**
     * @param sdkCashier 收银员
     */
    public void setSdkCashier(SdkCashier sdkCashier) {
        this.sdkCashier = sdkCashier;
    }

    /**
     * @param sdkCustomer 顾客
     */
    public void setSdkCustomer(SdkCustomer sdkCustomer) {
        this.sdkCustomer = sdkCustomer;
    }

    /**
     * @param sn 订单号
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * @param totalAmount 订单总金额
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * @param totalProfit 订单毛利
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

    @Override
    public String toString() {
        // Cashier and customer are printed through their own toString, so a null one prints as
        // "null".
        return "SdkTicket [uid=" + uid + ", sdkCashier=" + sdkCashier + ", sdkCustomer=" + sdkCustomer + ", sn=" + sn
               + ", datetime=" + datetime + ", totalAmount=" + totalAmount + ", totalProfit=" + totalProfit
               + ", discount=" + discount + ", rounding=" + rounding + ", payMethod=" + payMethod + ", refund=" + refund
               + ", reversed=" + reversed + ", locked=" + locked + "]";
    }
}
