/*
 * Holds one driver's reach time, read from the merchantReachTime key. It is null when the key is
 * absent.
 */
package com.telleza.merchantapp.network.response.driver;

public class ReachTimeInfo {
    @com.google.gson.annotations.SerializedName("merchantReachTime")
    @com.google.gson.annotations.Expose
    private Integer reachTime;

    public Integer getReachTime() {
        return reachTime;
    }
}
