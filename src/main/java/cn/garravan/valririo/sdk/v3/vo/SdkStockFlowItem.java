/*
 * Records how one product's stock changed within a stock movement: the product, the amount changed
 * and a remark. It is a plain serializable holder with no checks.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 具体某个商品的库存变化情况
 *
 */
public class SdkStockFlowItem implements Serializable {
    private static final long serialVersionUID = 1560171221485402816L;
    private long uid;
    /**
     * 商品
     */
    private SdkProduct sdkProduct;
    /**
     * 库存的修改数量
     */
    private BigDecimal updateStock;
    /**
     * 备注
     */
    private String remarks;

    /**
     * Only uid is set. The product, amount and remarks stay null until a setter fills them.
     */
    public SdkStockFlowItem(long uid) {
        super();
        this.uid = uid;
    }

    /**
     * updateStock is stored as given. Nothing here decides whether it adds or subtracts, and zero
     * or negative values are accepted.
     */
    public SdkStockFlowItem(long uid, SdkProduct sdkProduct, BigDecimal updateStock,
            String remarks) {
        super();
        this.uid = uid;
        this.sdkProduct = sdkProduct;
        this.updateStock = updateStock;
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public SdkProduct getSdkProduct() {
        return sdkProduct;
    }

    public long getUid() {
        return uid;
    }

    public BigDecimal getUpdateStock() {
        return updateStock;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSdkProduct(SdkProduct sdkProduct) {
        this.sdkProduct = sdkProduct;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateStock(BigDecimal updateStock) {
        this.updateStock = updateStock;
    }

}
