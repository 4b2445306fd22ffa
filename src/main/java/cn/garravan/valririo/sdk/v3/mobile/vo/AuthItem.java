/*
 * Serializable pair of an authority name and its list of string values, filled by the constructor
 * and replaceable through setters; the getter returns the stored list itself, so a caller that
 * changes it changes this object.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;
import java.util.List;

public class AuthItem  implements Serializable{
	
	private static final long serialVersionUID = 345148345001430517L;
	
	private String authName;
	private List<String> authValues;
	
	
	
	public AuthItem(String authName, List<String> authValues) {
		this.authName = authName;
		this.authValues = authValues;
	}
	public String getAuthName() {
		return authName;
	}
	public List<String> getAuthValues() {
		return authValues;
	}
	public void setAuthName(String authName) {
		this.authName = authName;
	}
	public void setAuthValues(List<String> authValues) {
		this.authValues = authValues;
	}
	
}
