/*
 * Root of a distance reply, holding lists of origin and destination addresses and a grid of rows.
 * Each MatrixRow holds DurationValue elements, and each of those wraps a TextValue.
 */
package com.telleza.merchantapp.network.response.distance;

import java.util.ArrayList;
import java.util.List;

public class DistanceMatrix {

    @com.google.gson.annotations.SerializedName("destination_addresses")
    @com.google.gson.annotations.Expose
    private List<String> destinationAddresses = new ArrayList<>();

    @com.google.gson.annotations.SerializedName("origin_addresses")
    @com.google.gson.annotations.Expose
    private List<String> originAddresses = new ArrayList<>();

    /**
     * Read one duration as getRows().get(i).getElements().get(j).getDuration().getText(). The
     * lists default to empty, but duration and text may be null.
     */
    @com.google.gson.annotations.SerializedName("rows")
    @com.google.gson.annotations.Expose
    private List<MatrixRow> rows = new ArrayList<>();

    public List<MatrixRow> getRows() {
        return rows;
    }
}
