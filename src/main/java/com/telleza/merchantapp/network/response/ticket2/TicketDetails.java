/*
 * Describes one helpdesk ticket: creation time, description, requester and responder ids, a list
 * of notes, and a custom field with the order id. Times and ids stay as Strings, and the class
 * does no parsing of them.
 */
package com.telleza.merchantapp.network.response.ticket2;

import java.util.List;

public class TicketDetails {
    @com.google.gson.annotations.SerializedName("created_at")
    @com.google.gson.annotations.Expose
    private String createdAt;
    @com.google.gson.annotations.SerializedName("description")
    @com.google.gson.annotations.Expose
    private String description;
    /**
     * This list has no initializer, so notes is null rather than empty when the key is absent.
     * Check it before iterating, and reach each note as getNotes().get(i).getNote().
     */
    @com.google.gson.annotations.SerializedName("notes")
    @com.google.gson.annotations.Expose
    private List<NoteWrapper> notes;
    @com.google.gson.annotations.SerializedName("requester_id")
    @com.google.gson.annotations.Expose
    private String requesterId;
    @com.google.gson.annotations.SerializedName("responder_id")
    @com.google.gson.annotations.Expose
    private String responderId;
    @com.google.gson.annotations.SerializedName("custom_field")
    @com.google.gson.annotations.Expose
    private OrderIdInfo customField;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public List<NoteWrapper> getNotes() {
        return notes;
    }

    public String getRequesterId() {
        return requesterId;
    }

    public String getResponderId() {
        return responderId;
    }

    public OrderIdInfo getCustomField() {
        return customField;
    }
}
