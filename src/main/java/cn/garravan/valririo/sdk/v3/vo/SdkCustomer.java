/*
 * Customer record: identifying code and name, an optional customer category, point, discount and
 * balance amounts, contact details, login account and password, and int values for credit,
 * promotion participation and enable state. Dates are kept as plain strings, and nothing here
 * parses or checks them. The class defines no equals or hashCode, so two instances with the same
 * uid still count as different objects.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkCustomer implements Serializable {

	private static final long serialVersionUID = -5819995734425827043L;
	
	private long uid; //唯一标识符
	/**
	 * A reference to the category object. It is shared with whoever supplied it rather than
	 * copied, so changes to that category show up here.
	 */
	private SdkCustomerCategory sdkCustomerCategory; //客户分类
	private String number; //编码
	private String name; //名称
	/**
	 * Point, discount and balance are BigDecimal values that stay null unless the full constructor
	 * or a setter supplies them.
	 */
	private BigDecimal point;  //积分
	private BigDecimal discount;  //折扣
	private BigDecimal money;  //余额
	private String tel;  //电话
	private String birthday; //生日
	private String qq; //QQ
	private String email; //邮箱
    private String remarks; //备注
	private String createdDate; //创建日期
	private String account; //用户名
	private String password; //密码
	/**
	 * These three int fields default to 0 with the uid-only constructor.
	 */
	private int credit;  //信用额度
	private int active; //参与促销
	private int enable; //启用状态
	
	/**
	 * Leaves every field other than uid at its default: null for objects and 0 for the int fields.
	 */
	public SdkCustomer(long uid) {
		this.uid = uid;
	}
	
	/**
	 * Takes every field in declaration order, except that the category comes before number rather
	 * than after uid. Any argument may be null, and nothing is checked or converted.
	 */
	public SdkCustomer(long uid, SdkCustomerCategory sdkCustomerCategory,
			String number, String name, BigDecimal point, BigDecimal discount,
			BigDecimal money, String tel, String birthday, String qq,
			String email, String remarks, String createdDate, String account,
			String password, int credit, int active, int enable) {
		super();
		this.uid = uid;
		this.sdkCustomerCategory = sdkCustomerCategory;
		this.uid = uid;
		this.number = number;
		this.name = name;
		this.point = point;
		this.discount = discount;
		this.money = money;
		this.tel = tel;
		this.birthday = birthday;
		this.qq = qq;
		this.email = email;
		this.remarks = remarks;
		this.createdDate = createdDate;
		this.account = account;
		this.password = password;
		this.credit = credit;
		this.active = active;
		this.enable = enable;
	}

	public String getAccount() {
		return account;
	}
	
	public int getActive() {
		return active;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public int getCredit() {
		return credit;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public String getEmail() {
		return email;
	}

	public int getEnable() {
		return enable;
	}

	public BigDecimal getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public String getPassword() {
		return password;
	}

	public BigDecimal getPoint() {
		return point;
	}
	
	public String getQq() {
		return qq;
	}

	public String getRemarks() {
		return remarks;
	}

	public SdkCustomerCategory getSdkCustomerCategory() {
		return sdkCustomerCategory;
	}

	public String getTel() {
		return tel;
	}
	
	public long getUid() {
		return uid;
	}

	public void setAccount(String account) {
		this.account = account;
	}
	
	public void setActive(int active) {
		this.active = active;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public void setMoney(BigDecimal money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPoint(BigDecimal point) {
		this.point = point;
	}
	
	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setSdkCustomerCategory(SdkCustomerCategory sdkCustomerCategory) {
		this.sdkCustomerCategory = sdkCustomerCategory;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
	
	public void setUid(long uid) {
		this.uid = uid;
	}
	
}
