package com.telleza.merchantapp.network.response.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * This class will hold geo location details that may be in various form of objects
 * It is a generic class for holding details of all kinds of geo locations
 */

public class LocationInfo {

    /**
     * Each location kind maps to its own class, so the coordinate types differ by key. The start
     * point is numeric, while the end, merchant and customer points are strings.
     */
    @SerializedName("customer_location")
    @Expose
    private Coordinates customerLocation;
    /**
     * Empty by default when "location" is absent. The order of the values in the array is set by
     * the response.
     */
    @SerializedName("location")
    @Expose
    private List<Double> location = new ArrayList<Double>();
    @SerializedName("merchant_location")
    @Expose
    private GeoLocation merchantLocation;
    @SerializedName("start_point")
    @Expose
    private NumericGeoPoint startPoint;
    @SerializedName("end_point")
    @Expose
    private GeoPoint endPoint;

    /**
     *
     * @return
     * The location
     */
    public List<Double> getLocation() {
        return location;
    }

    /**
     *
     * @return
     * The merchantLocation
     */
    public GeoLocation getMerchantLocation() {
        return merchantLocation;
    }

    /**
     *
     * @return
     * The startPoint
     */
    public NumericGeoPoint getStartPoint() {
        return startPoint;
    }

    /**
     *
     * @return
     * The endPoint
     */
    public GeoPoint getEndPoint() {
        return endPoint;
    }

    /**
     *
     * @return
     * The customerLocation
     */
    public Coordinates getCustomerLocation() {
        return customerLocation;
    }
}
