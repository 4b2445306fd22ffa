/*
 * Serializable pair of strings, a type and a value, with only the implicit no-arg constructor, so
 * both fields start null and are filled through setters; toString prints both.
 */
package cn.garravan.valririo.sdk.v3.mobile.vo;

import java.io.Serializable;

public class PostBackParameter implements Serializable {

	private static final long serialVersionUID = 1645248505677090644L;
	
	private String parameterType;
	private String parameterValue;

	
	public String getParameterType() {
		return parameterType;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public void setParameterType(String parameterType) {
		this.parameterType = parameterType;
	}

	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}

	@Override
	public String toString() {
		return "PostBackParameter [parameterType=" + parameterType
				+ ", parameterValue=" + parameterValue + "]";
	}
}
