/*
 * Adds only owner_details; every other key is read into the fields inherited from the parent
 * class.
 */
package com.telleza.merchantapp.network.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The business object as users/details returns it: the same keys users/update sends
 * (network.a.profile.BusinessDetails), plus the owner.
 */
public class BusinessDetails extends com.telleza.merchantapp.network.a.profile.BusinessDetails {

    @SerializedName("owner_details")
    @Expose
    private OwnerDetails ownerDetails;

    public OwnerDetails getOwnerDetails() {
        return ownerDetails;
    }
}
