package com.telleza.merchantapp.network.response.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the id of the payment record; an absent id reads as 0.
 */
public class UserPayment {

    @SerializedName("id")
    @Expose
    private int id;

    public int getId() {
        return id;
    }
}
