/*
 * Wraps the list of account categories. The list has no initializer, so it is null when the key is
 * absent.
 */
package com.telleza.merchantapp.network.response.accounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PricingDetails{

	@Expose
	@SerializedName("categories")
	private List<AccountCategory> categories;

	public List<AccountCategory> getCategories() {
		return categories;
	}
}
