/*
 * Holds a numeric status code, which StatusWrapper nests under the status key.
 */
package com.telleza.merchantapp.network.response.status;

import com.google.gson.annotations.SerializedName;

public class StatusInfo {
    @SerializedName("code")
    @com.google.gson.annotations.Expose
    private Integer code;

    public Integer getCode() {
        return code;
    }
}
