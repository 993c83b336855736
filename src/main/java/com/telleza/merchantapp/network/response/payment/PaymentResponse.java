/*
 * Gson target for two payment replies. A field whose key is missing from the reply stays null, so
 * callers should read only the field their call fills.
 */
package com.telleza.merchantapp.network.response.payment;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of user_payments/initiate_payment (which fills user_payment) and
 * user_payments/mark_authorized (which fills data).
 */
public class PaymentResponse {

    @SerializedName("status")
    @Expose
    private StatusCode status;
    @SerializedName("user_payment")
    @Expose
    private UserPayment userPayment;
    @SerializedName("data")
    @Expose
    private PaymentData data;

    public StatusCode getStatus() {
        return status;
    }

    public UserPayment getUserPayment() {
        return userPayment;
    }

    public PaymentData getData() {
        return data;
    }
}
