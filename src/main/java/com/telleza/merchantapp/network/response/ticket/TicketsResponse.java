/*
 * Gson model for the tickets reply: a "status" object and the "tickets" array of Ticket objects.
 */
package com.telleza.merchantapp.network.response.ticket;

import com.telleza.merchantapp.network.response.StatusCode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TicketsResponse {
    @SerializedName("status")
    @Expose
    private StatusCode status;

    /**
     * Preset to an empty list, so a reply without the key still gives callers a list rather than
     * null.
     */
    @SerializedName("tickets")
    @Expose
    private List<Ticket> tickets = new ArrayList<>();

    public StatusCode getStatus() {
        return status;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }
}
