/*
 * Serializable product search hit with uid, name, account and description. Equality and hashing
 * both use name, uid and account but not description, so two hits differing only in description
 * are equal and collapse into one entry in a HashSet.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.util.Objects;

public class ProductSearchResult implements Serializable {

	private static final long serialVersionUID = -7576047671612027957L;
	
	private long uid;
	private String name;
	private String account;
	private String description;
	
	// 用于对比
	@Override
	public boolean equals(Object o) {
		// The argument's name and account are dereferenced for the comparison, so both must be
		// non-null on the object passed in; this object's own fields are only passed to equals.
		boolean r = false;
		if (o!=null && o instanceof ProductSearchResult) {
			ProductSearchResult ps = (ProductSearchResult) o;
			if (ps.getName().equals(name) && ps.getUid()==uid && ps.account.equals(account)) {
				r = true;
			}
		}
		return r;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, uid, account);
	}
	
	
	public ProductSearchResult(long uid, String name, String account,
			String description) {
		this.uid = uid;
		this.name = name;
		this.account = account;
		this.description = description;
	}

	public String getAccount() {
		return account;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public long getUid() {
		return uid;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * Prints only uid and name.
	 */
	@Override
	public String toString() {
		return "ProductSearchResult [uid=" + uid + ", name=" + name + "]";
	}

	
}
