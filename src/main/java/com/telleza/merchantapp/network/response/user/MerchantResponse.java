/*
 * Decoded reply holding a StatusCode and the MerchantDetails; either field is null when its key is
 * absent. Three ApiRequestManager methods ask for this same type.
 */
package com.telleza.merchantapp.network.response.user;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of merchant/details.
 */
public class MerchantResponse {

    @SerializedName("status")
    @Expose
    private StatusCode status;
    @SerializedName("merchant")
    @Expose
    private MerchantDetails merchant;

    public StatusCode getStatus() {
        return status;
    }

    public MerchantDetails getMerchant() {
        return merchant;
    }
}
