package com.telleza.merchantapp.network.response.locality;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * This class will hold a list of sub localities
 */

public class LocalityList {

    /**
     * Empty by default, so a response without "sub_localities" gives an empty list. An explicit
     * JSON null still replaces it with null.
     */
    @SerializedName("sub_localities")
    @Expose
    private List<Locality> subLocalities = new ArrayList<Locality>();

    /**
     *
     * @return
     * The subLocalities
     */
    public List<Locality> getSubLocalities() {
        return subLocalities;
    }

}
