/*
 * Gson body for profile details: name, email, business name, city and phone, plus an is_mobile
 * flag.
 */
package com.telleza.merchantapp.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileRequest {

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("email")
	private String email;
	
	@Expose
	@SerializedName("business_name")
	private String businessName;
	
	@Expose
	@SerializedName("city")
	private String city;
	
	@Expose
	@SerializedName("phone")
	private String phone;
	
	/**
	 * isMobile is a boxed Boolean, so it can be null, and it is then omitted from the JSON under
	 * Gson's default settings.
	 */
	@Expose
	@SerializedName("is_mobile")
	private Boolean isMobile;
	
	public ProfileRequest(String name, String email, String businessName, String city, String phone, Boolean isMobile) {
		this.name = name;
		this.email = email;
		this.businessName = businessName;
		this.city = city;
		this.phone = phone;
		this.isMobile = isMobile;
	}

}
