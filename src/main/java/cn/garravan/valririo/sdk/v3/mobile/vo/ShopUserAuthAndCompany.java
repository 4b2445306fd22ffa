/*
 * Holds a shop user's account, password and company name, and defines identity by account alone.
 * equals compares only account and hashCode hashes only it, so two records with different
 * passwords or companies count as equal. toString prints account and company and leaves the
 * password out.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;

public class ShopUserAuthAndCompany implements Serializable {

	private static final long serialVersionUID = 8037650854338299392L;
	private String account;
	private String password;
	private String company;

	/**
	 * 
	 * @param account 帳戶
	 * @param password 密碼
	 * @param company 公司名
	 */
	public ShopUserAuthAndCompany(String account, String password, String company) {
		this.account = account;
		this.password = password;
		this.company = company;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		ShopUserAuthAndCompany shopCompanyAndAuth;
		// The o != null test is already implied, since instanceof is false for null.
		if (o != null && o instanceof ShopUserAuthAndCompany) {
			shopCompanyAndAuth = (ShopUserAuthAndCompany) o;
			result = shopCompanyAndAuth.account.equals(this.account);
		}
		return result;
	}

	@Override
	public int hashCode() {
		// A null account hashes to 0; otherwise this is the String hash of account, matching the
		// account-only equals.
		return account == null ? 0 : account.hashCode();
	}

	public String getAccount() {
		return account;
	}

	public String getCompany() {
		return company;
	}

	public String getPassword() {
		return password;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		return "UserAuthAndCompany [account=" + account + ", company=" + company + "]";
	}
}
