/*
 * Describes one dining table with its number, display name, int enable flag, and created and
 * updated times kept as text. It is a plain serializable holder built only through the full
 * constructor. Its fields are then read and changed through getters and setters without checks.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * 餐台
 *
 */
public class SdkRestaurantTable implements Serializable {
    private static final long serialVersionUID = -5723708128965192864L;
    private long uid;
    /**
     * 编号
     */
    private String number;
    /**
     * 名称
     */
    private String name;
    /**
     * 是否启用
     */
    private int enable;
    /**
     * 创建时间
     */
    private String createdDatetime;
    /**
     * 更新时间
     */
    private String updatedDatetime;

    /**
     * All six values are supplied at construction. number is a String, so values such as "007"
     * keep their leading zeros exactly as written.
     */
    public SdkRestaurantTable(long uid, String number, String name, int enable,
            String createdDatetime, String updatedDatetime) {
        super();
        this.uid = uid;
        this.number = number;
        this.name = name;
        this.enable = enable;
        this.createdDatetime = createdDatetime;
        this.updatedDatetime = updatedDatetime;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public int getEnable() {
        return enable;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public long getUid() {
        return uid;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    /**
     * Any int is stored. The flag's values are not restricted here.
     */
    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * No setter here refreshes updatedDatetime when other fields change. Callers must set it
     * themselves if it should track edits.
     */
    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

}
