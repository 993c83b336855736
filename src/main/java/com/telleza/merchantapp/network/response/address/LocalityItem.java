/*
 * Maps one locality entry of a LocalitiesResponse: an id and a display name, each null when its
 * key is missing.
 */
package com.telleza.merchantapp.network.response.address;

import com.google.gson.annotations.SerializedName;

public class LocalityItem {
    @SerializedName("id")
    @com.google.gson.annotations.Expose
    private Integer id;
    @SerializedName("name")
    @com.google.gson.annotations.Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
