/*
 * Decodes a reply that lists localities, each with an id and a name, together with a shared status
 * object.
 */
package com.telleza.merchantapp.network.response.address;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LocalitiesResponse {
    @SerializedName("status")
    @com.google.gson.annotations.Expose
    private StatusCode status;
    /**
     * The class has a default constructor, so Gson runs this initializer and an absent localities
     * key leaves an empty list rather than null.
     */
    @SerializedName("localities")
    @com.google.gson.annotations.Expose
    private List<LocalityItem> localities = new ArrayList<>();

    public StatusCode getStatus() {
        return status;
    }

    public List<LocalityItem> getLocalities() {
        return localities;
    }
}
