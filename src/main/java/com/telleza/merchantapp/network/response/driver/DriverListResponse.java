/*
 * Decodes a driver list reply: a ResponseStatus code and a list of ReachTimeInfo entries under the
 * camelCase key driverList.
 */
package com.telleza.merchantapp.network.response.driver;

import java.util.ArrayList;
import java.util.List;

public class DriverListResponse {
    @com.google.gson.annotations.SerializedName("status")
    @com.google.gson.annotations.Expose
    private ResponseStatus status;
    /**
     * Starts empty, so a reply without driverList yields zero drivers instead of null.
     */
    @com.google.gson.annotations.SerializedName("driverList")
    @com.google.gson.annotations.Expose
    private List<ReachTimeInfo> driverList = new ArrayList<>();

    public ResponseStatus getStatus() {
        return status;
    }

    public List<ReachTimeInfo> getDriverList() {
        return driverList;
    }
}
