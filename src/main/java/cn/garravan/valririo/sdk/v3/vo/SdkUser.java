package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * 用户实体类
 *
 */
public class SdkUser implements Serializable {

    /**
     * Changing this value makes previously serialized users fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 8487302186480881020L;
    /**
     * 唯一标识
     */
    private long id;

    /**
     * 用户名
     */
    private String account;

    /**
     * 密码
     */
    private String password;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 地址
     */
    private String address;

    /**
     * 手机
     */
    private String tel;

    /**
     * 公司名
     */
    private String company;

    /**
     * 行业
     */
    private String industry;

    /**
     * 注册IP
     */
    private String ip;

    /**
     * (0,1)是否会员
     */
    private int vip;

    /**
     * 创建时间
     */
    private String createdDatetime;

    /**
     * (0,1)是否起效
     */
    private int enable;

    /**
     * 构造函数
     *
     * @param id
     */
    public SdkUser(long id) {
        super();
        // Only id is set here. The strings stay null, and vip and enable start at 0.
        this.id = id;
    }

    /**
     * 构造函数
     *
     * @param id
     * @param account
     * @param password
     * @param email
     * @param address
     * @param tel
     * @param company
     * @param industry
     * @param ip
     * @param vip
     * @param createdDatetime
     * @param enable
     */
    public SdkUser(long id, String account, String password, String email, String address, String tel, String company,
                   String industry, String ip, int vip, String createdDatetime, int enable) {
        super();
        this.id = id;
        this.account = account;
        // The password is stored exactly as passed in, and getPassword returns the same string.
        // This class does no encoding of it.
        this.password = password;
        this.email = email;
        this.address = address;
        this.tel = tel;
        this.company = company;
        this.industry = industry;
        this.ip = ip;
        // vip and enable are plain ints, so values outside 0 and 1 are kept unchanged.
        this.vip = vip;
        this.createdDatetime = createdDatetime;
        this.enable = enable;
    }

    public SdkUser(String account, String password, String email, String address,
                   String tel, String company, String industry, String ip, int vip, String createdDatetime, int enable) {
        // This leaves id at 0L. Callers can set it later with setId.
        this(0L, account, password, email, address, tel, company, industry, ip, vip, createdDatetime, enable);
    }

    /**
     * @return 用户名
     */
    public String getAccount() {
        return account;
    }

    /**
     * @return 地址
     */
    public String getAddress() {
        return address;
    }

    /**
     * @return 公司名
     */
    public String getCompany() {
        return company;
    }

    /**
     * @return 创建时间
     */
    public String getCreatedDatetime() {
        return createdDatetime;
    }

    /**
     * @return 邮箱
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return (0,1)是否起效
     */
    public int getEnable() {
        return enable;
    }

    /**
     * @return 唯一标识
     */
    public long getId() {
        return id;
    }

    /**
     * @return 行业
     */
    public String getIndustry() {
        return industry;
    }

    /**
     * @return 注册IP
     */
    public String getIp() {
        return ip;
    }

    /**
     * @return 密码
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return 手机
     */
    public String getTel() {
        return tel;
    }

    /**
     * @return (0,1)是否会员
     */
    public int getVip() {
        return vip;
    }

    /**
     * @param account 用户名
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * @param address 地址
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @param company 公司名
     */
    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * @param createdDatetime 创建时间
     */
    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    /**
     * @param email 邮箱
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @param enable (0,1)是否起效
     */
    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * @param id 唯一标识
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @param industry 行业
     */
    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * @param ip 注册IP
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * @param password 密码
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @param tel 手机
     */
    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * @param vip (0,1)是否会员
     */
    public void setVip(int vip) {
        this.vip = vip;
    }
}
