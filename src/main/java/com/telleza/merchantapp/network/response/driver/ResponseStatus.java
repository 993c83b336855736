/*
 * Status object of a driver list reply, holding only a numeric code.
 */
package com.telleza.merchantapp.network.response.driver;

public class ResponseStatus {
    @com.google.gson.annotations.SerializedName("code")
    @com.google.gson.annotations.Expose
    private Integer code;

    public Integer getCode() {
        return code;
    }
}
