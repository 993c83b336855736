/*
 * Gson target that holds the parameter set and the checksum returned with it. The hash is kept as
 * the exact string received.
 */
package com.telleza.merchantapp.network.response.payment.paytm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user_payments/initiate_paytm: the order parameters and their checksum.
 */
public class PaytmOrderResponse {

    @SerializedName("paytm_params")
    @Expose
    private PaytmParams paytmParams;
    @SerializedName("checksum_hash")
    @Expose
    private String checksumHash;

    public PaytmParams getPaytmParams() {
        return paytmParams;
    }

    public String getChecksumHash() {
        return checksumHash;
    }
}
