/*
 * Customer category with a uid, a name and a discount amount. SdkCustomer holds a reference to one
 * of these.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkCustomerCategory implements Serializable {
	
	private static final long serialVersionUID = 5610180965405725081L;

	private long uid; //唯一标识符
	private String name; //名称
	private BigDecimal discount; //折扣
	
	/**
	 * Leaves name and discount null, so only uid is available until the setters run.
	 */
	public SdkCustomerCategory(long uid) {
	    super();
	    this.uid = uid;
	}

	/**
	 * Stores the discount BigDecimal as given. Nothing here checks or scales it.
	 */
	public SdkCustomerCategory(long uid, String name, BigDecimal discount) {
        super();
        this.uid = uid;
        this.name = name;
        this.discount = discount;
    }

	public BigDecimal getDiscount() {
		return discount;
	}

	public String getName() {
		return name;
	}
	
	public long getUid() {
		return uid;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setUid(long uid) {
		this.uid = uid;
	}

}
