/*
 * A write-only request body: callers set just the fields a step needs and Gson turns the object
 * into JSON. It has no getters because nothing reads the values back.
 */
package com.telleza.merchantapp.network.response.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of admin/password: the email asks for a one-time password, the other fields set the new
 * password with it. Fields left null are not sent.
 */
public class CredentialsRequest {

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("password_confirmation")
    @Expose
    private String passwordConfirmation;
    /**
     * Held as text, so leading zeros the user types survive; for example, "0421" stays "0421"
     * instead of becoming the number 421.
     */
    @SerializedName("otp")
    @Expose
    private String otp;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordConfirmation(String passwordConfirmation) {
        this.passwordConfirmation = passwordConfirmation;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
