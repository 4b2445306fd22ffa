/*
 * Describes one synchronisation action as a serializable value: an id, a numeric code and an
 * action string, all set by the constructor and changeable through setters. The static codes list
 * the numbers meant for the number field, but neither the constructor nor setNumber checks a value
 * against them.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * 同步类型实体类
 *
 */
public class SdkSyncType implements Serializable {

    /**
     * Changing this value makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 8036014248474104641L;
    /**
     * 各个同步动作的编号
     *
     */
    public static int NUMBER_PRODUCTS_ADD = 10;
    /**
     * Codes go up by tens per kind of record, with the ones digit as the operation: products use
     * 10 to 14, categories 20 and 21, and so on.
     */
    public static int NUMBER_PRODUCTS_UPDATE = 11;
    /**
     * Only the product group goes past add and update, with 12 to 14 for stock flowing in, out and
     * back on refund.
     */
    public static int NUMBER_PRODUCT_STOCKFLOW_IN = 12;
    public static int NUMBER_PRODUCT_STOCKFLOW_OUT = 13;
    public static int NUMBER_PRODUCT_STOCKFLOW_REFUND = 14;
    public static int NUMBER_CATEGORY_ADD = 20;
    public static int NUMBER_CATEGORY_UPDATE = 21;
    public static int NUMBER_CUSTOMER_ADD = 30;
    public static int NUMBER_CUSTOMER_UPDATE = 31;
    public static int NUMBER_CASHIER_ADD = 40;
    public static int NUMBER_CASHIER_UPDATE = 41;
    public static int NUMBER_GUIDER_ADD = 50;
    public static int NUMBER_GUIDER_UPDATE = 51;
    public static int NUMBER_PROMOTION_ADD = 60;
    public static int NUMBER_PROMOTION_UPDATE = 61;
    public static int NUMBER_RESTAURANTTABLE_ADD = 70;
    public static int NUMBER_RESTAURANTTABLE_UPDATE = 71;
    public static int NUMBER_SUPPLIER_ADD = 80;
    public static int NUMBER_SUPPLIER_UPDATE = 81;
    /**
     * The 90 group starts at 91 and has no add code.
     */
    public static int NUMBER_USER_UPDATE_PASSWORD = 91;
    public static int NUMBER_USEROPTION_UPDATE = 92;

    /**
     * 唯一标识
     */
    private long id;

    /**
     * 操作对应的应用类型智能码
     */
    private int number;

    /**
     * 操作动作
     */
    private String action;

    /**
     * 构造函数
     *
     * @param id
     * @param number
     * @param action
     */
    public SdkSyncType(long id, int number, String action) {
        super();
        // Nothing is checked here: number can be any int and action can be null.
        this.id = id;
        this.number = number;
        this.action = action;
    }

    /**
     * @return 操作动作
     */
    public String getAction() {
        return action;
    }

    /**
     * @return 唯一标识
     */
    public long getId() {
        return id;
    }

    /**
     * @return 操作对应的应用类型智能码
     */
    public int getNumber() {
        return number;
    }

    /**
     * @param action 操作动作
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * @param id 唯一标识
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @param number 操作对应的应用类型智能码
     */
    public void setNumber(int number) {
        this.number = number;
    }
}
