/*
 * Holds a generic server reply made of a status object and a message text, which Gson fills from
 * the keys named in the annotations.
 */
package com.telleza.merchantapp.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse{

	@Expose
	@SerializedName("status")
	private StatusCode status;

	@Expose
	@SerializedName("message")
	private String message;

	public StatusCode getStatus(){
		return status;
	}

	public String getMessage(){
		return message;
	}

}
