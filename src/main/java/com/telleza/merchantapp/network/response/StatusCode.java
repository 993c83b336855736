/*
 * Wraps the numeric status code sent under the "code" key; getCode returns null when that key is
 * absent.
 */
package com.telleza.merchantapp.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusCode{

	@Expose
	@SerializedName("code")
	private Integer code;

	public Integer getCode(){
		return code;
	}
}
