/*
 * Wraps the duration of one matrix element. getDuration returns null when the element has no
 * duration key.
 */
package com.telleza.merchantapp.network.response.distance;

public class DurationValue {
    @com.google.gson.annotations.SerializedName("duration")
    @com.google.gson.annotations.Expose
    private TextValue duration;

    public TextValue getDuration() {
        return duration;
    }
}
