/*
 * Describes a supplier with contact details, an int enable flag, and created and updated times
 * kept as text. Identity for equals and hashCode rests on uid and name together. Instances can
 * therefore serve as keys in hash-based collections, as long as those two fields don't change
 * while the instance is stored. uid is a boxed Long and can be null, and the identity methods
 * handle that through Objects.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.util.Objects;

/**
 * 供应商
 *
 */
public class SdkSupplier implements Serializable {

    private static final long serialVersionUID = -2969453508403180991L;

    /**
     * Boxed, so it may be null. equals, hashCode and toString all accept a null value here.
     */
    private Long uid;
    /**
     * 供应商名称
     */
    private String name;
    /**
     * 联系人
     */
    private String linkman;
    /**
     * 联系人性别
     */
    private String gender;
    /**
     * 联系电话
     */
    private String tel;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 地址
     */
    private String address;
    /**
     * 备注
     */
    private String remarks;
    /**
     * 是否启用
     */
    private int enable;
    /**
     * 创建时间
     */
    private String createdDatetime;
    /**
     * 最后更新时间
     */
    private String updatedDatetime;

    /**
     * Builds a supplier with only uid set. name is null, so it equals any other uid-only instance
     * with the same uid.
     */
    public SdkSupplier(Long uid) {
        super();
        this.uid = uid;
    }

    public SdkSupplier(Long uid, String name, String linkman, String gender, String tel,
            String email, String address, String remarks, int enable, String createdDatetime,
            String updatedDatetime) {
        super();
        this.uid = uid;
        this.name = name;
        this.linkman = linkman;
        this.gender = gender;
        this.tel = tel;
        this.email = email;
        this.address = address;
        this.remarks = remarks;
        this.enable = enable;
        this.createdDatetime = createdDatetime;
        this.updatedDatetime = updatedDatetime;
    }

    /**
     * Two suppliers are equal when uid and name both match, and all other fields are ignored. A
     * null uid or name matches only null.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and accepts subclasses. This stays consistent with hashCode
        // because both use exactly uid and name.
        boolean b = false;
        if (obj instanceof SdkSupplier) {
            SdkSupplier ss = (SdkSupplier) obj;
            if (Objects.equals(ss.uid, this.uid) && Objects.equals(ss.name, this.name))
                b = true;
        }
        return b;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes. For
        // example, two suppliers with uid 5 and name "A" hash alike whatever their tel or address.
        return Objects.hash(uid, name);
    }

    public String getAddress() {
        return address;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public String getEmail() {
        return email;
    }

    public int getEnable() {
        return enable;
    }

    public String getGender() {
        return gender;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTel() {
        return tel;
    }

    public Long getUid() {
        return uid;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    /**
     * Changing name, or uid through setUid, changes the hash. Don't mutate an instance while it is
     * a key in a HashSet or HashMap, or lookups will miss it.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    @Override
    public String toString() {
        // Prints every field, including phone and email. Null fields appear as the text null.
        return "SdkSupplier [uid=" + uid + ", name=" + name + ", linkman=" + linkman + ", gender="
                + gender + ", tel=" + tel + ", email=" + email + ", address=" + address
                + ", remarks=" + remarks + ", enable=" + enable + ", createdDatetime="
                + createdDatetime + ", updatedDatetime=" + updatedDatetime + "]";
    }

}
