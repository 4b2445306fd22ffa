/*
 * Serializable bean for a request record: its id, the user id, free-text remarks and the creation
 * time as a java.sql.Timestamp. It has only the default constructor, so the ids start at 0 and
 * remarks and time at null until set.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.sql.Timestamp;

public class ProductRequest implements Serializable {

	private static final long serialVersionUID = 1353746786434867494L;
	
	private long id;
	private long userId;
	private String remarks;
	private Timestamp createdDatetime;
	
	public Timestamp getCreatedDatetime() {
		return createdDatetime;
	}
	public long getId() {
		return id;
	}
	public String getRemarks() {
		return remarks;
	}
	public long getUserId() {
		return userId;
	}
	public void setCreatedDatetime(Timestamp createdDatetime) {
		this.createdDatetime = createdDatetime;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
}
