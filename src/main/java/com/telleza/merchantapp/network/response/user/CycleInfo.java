/*
 * Wraps the single enabled flag of cycle_info; isEnabled returns null, not false, when the key is
 * absent.
 */
package com.telleza.merchantapp.network.response.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CycleInfo {

    @SerializedName("enabled")
    @Expose
    private Boolean enabled;

    public Boolean isEnabled() {
        return enabled;
    }
}
