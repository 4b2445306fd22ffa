/*
 * Serializable bean storing a cashier's extra settings against a user: an id, userId and
 * cashierUid, a lowest discount, and an employee role identified both by a numeric uid and a text
 * uid.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * 收银员员工关联
 */
public class SdkCashierExt implements Serializable {
	private static final long serialVersionUID = 887148345001430517L;
	private long id;
	private long userId;
	private long cashierUid;
	/**
	 * Boxed so that it is null after the no-argument constructor; the full constructor takes an
	 * int and always stores a non-null value.
	 */
	private Integer lowestDiscount; // 最低折扣
	private Long employeeRoleUid; // 员工角色唯一键
	/**
	 * Kept separately from employeeRoleUid; nothing here parses one from the other or checks that
	 * they match.
	 */
	private String employeeRoleTxtUid;

	/**
	 * Leaves the long ids at 0 and lowestDiscount, employeeRoleUid and employeeRoleTxtUid null.
	 */
	public SdkCashierExt() {
		super();
	}

	public SdkCashierExt(long id, long userId, long cashierUid, int lowestDiscount, Long employeeRoleUid, String employeeRoleTxtUid) {
		super();
		this.id = id;
		this.userId = userId;
		this.cashierUid = cashierUid;
		this.lowestDiscount = lowestDiscount;
		this.employeeRoleUid = employeeRoleUid;
		this.employeeRoleTxtUid = employeeRoleTxtUid;
	}

	public long getCashierUid() {
		return cashierUid;
	}

	public String getEmployeeRoleTxtUid() {
		return employeeRoleTxtUid;
	}

	public Long getEmployeeRoleUid() {
		return employeeRoleUid;
	}

	public long getId() {
		return id;
	}

	/**
	 * May be null, so unboxing it into an int without a check can throw NullPointerException.
	 */
	public Integer getLowestDiscount() {
		return lowestDiscount;
	}

	public long getUserId() {
		return userId;
	}

	public void setCashierUid(long cashierUid) {
		this.cashierUid = cashierUid;
	}

	public void setEmployeeRoleTxtUid(String employeeRoleTxtUid) {
		this.employeeRoleTxtUid = employeeRoleTxtUid;
	}

	public void setEmployeeRoleUid(Long employeeRoleUid) {
		this.employeeRoleUid = employeeRoleUid;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLowestDiscount(Integer lowestDiscount) {
		this.lowestDiscount = lowestDiscount;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}
