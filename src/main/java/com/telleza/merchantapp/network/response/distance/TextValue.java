/*
 * Last link of the distance chain, holding only the readable text of a duration.
 */
package com.telleza.merchantapp.network.response.distance;

public class TextValue {
    @com.google.gson.annotations.SerializedName("text")
    @com.google.gson.annotations.Expose
    private String text;

    public String getText() {
        return text;
    }
}
