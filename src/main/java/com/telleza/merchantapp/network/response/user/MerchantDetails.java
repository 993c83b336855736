/*
 * The merchant object inside MerchantResponse, decoded by Gson and read only through getters. The
 * flags mix primitive and boxed types, and that decides what an absent key yields. A primitive
 * boolean stays false, while a Boolean and every object field stay null. Money values arrive as
 * text and are handed on unparsed.
 */
package com.telleza.merchantapp.network.response.user;

import com.telleza.merchantapp.network.response.profile.Address;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The merchant's own account: identity, wallet and the postpaid and referral settings.
 */
public class MerchantDetails {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("referral_code")
    @Expose
    private String referralCode;
    @SerializedName("referral_code_entry_allowed")
    @Expose
    private boolean referralCodeEntryAllowed;
    @SerializedName("referral_enabled")
    @Expose
    private Boolean referralEnabled;
    /**
     * Kept as a String: Gson stores a JSON number here as its text, so 150.5 becomes "150.5". Any
     * caller that needs arithmetic must parse it first.
     */
    @SerializedName("wallet_balance")
    @Expose
    private String walletBalance;
    @SerializedName("available_credit")
    @Expose
    private String availableCredit;
    @SerializedName("post_paid")
    @Expose
    private boolean postPaid;
    @SerializedName("cycle_info")
    @Expose
    private CycleInfo cycleInfo;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public Address getAddress() {
        return address;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public boolean isReferralCodeEntryAllowed() {
        return referralCodeEntryAllowed;
    }

    /**
     * Returns null when referral_enabled is missing, and unboxing that null directly in a
     * condition throws a NullPointerException.
     */
    public Boolean isReferralEnabled() {
        return referralEnabled;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public String getAvailableCredit() {
        return availableCredit;
    }

    /**
     * Primitive, so a reply without post_paid reads as false, never null.
     */
    public boolean isPostPaid() {
        return postPaid;
    }

    public CycleInfo getCycleInfo() {
        return cycleInfo;
    }
}
