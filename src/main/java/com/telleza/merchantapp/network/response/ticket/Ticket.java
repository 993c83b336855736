/*
 * Gson model for one ticket. It holds the creation time and status name as raw strings, a subject,
 * and a boxed display id, and each field is null when its key is missing.
 */
package com.telleza.merchantapp.network.response.ticket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ticket {
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * Boxed, so a ticket without a display id gives null, not 0.
     */
    @SerializedName("display_id")
    @Expose
    private Integer displayId;

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("status_name")
    @Expose
    private String statusName;

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getDisplayId() {
        return displayId;
    }

    public String getSubject() {
        return subject;
    }

    public String getStatusName() {
        return statusName;
    }
}
