/*
 * One row of a DistanceMatrix. Its elements list starts empty, so a row without an elements key
 * iterates as zero items.
 */
package com.telleza.merchantapp.network.response.distance;

import java.util.ArrayList;
import java.util.List;

public class MatrixRow {

    @com.google.gson.annotations.SerializedName("elements")
    @com.google.gson.annotations.Expose
    private List<DurationValue> elements = new ArrayList<>();

    public List<DurationValue> getElements() {
        return elements;
    }
}
