/*
 * Gson target for the account object: identity fields as strings, the category subscriptions and a
 * nested StoreDetails object.
 */
package com.telleza.merchantapp.network.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountDetails {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("external_id")
    @Expose
    private String externalId;
    @SerializedName("category_subscriptions")
    @Expose
    private List<CategorySubscription> categorySubscriptions = new ArrayList<>();
    @SerializedName("referral_code")
    @Expose
    private String referralCode;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Nested object, null when the key is absent.
     */
    @SerializedName("store_details")
    @Expose
    private StoreDetails storeDetails;

    public String getName() {
        return name;
    }

    public String getExternalId() {
        return externalId;
    }

    public List<CategorySubscription> getCategorySubscriptions() {
        return categorySubscriptions;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getUserId() {
        return userId;
    }

    public StoreDetails getStoreDetails() {
        return storeDetails;
    }
}
