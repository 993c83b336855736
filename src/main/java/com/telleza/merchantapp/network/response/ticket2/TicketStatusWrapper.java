/*
 * Top level of a ticket reply: a status plus a TicketHolder. A ticket's description is read as
 * getTicket().getHelpdeskTicket().getDescription(), and any step of that chain may be null.
 */
package com.telleza.merchantapp.network.response.ticket2;

import com.telleza.merchantapp.network.response.StatusCode;

public class TicketStatusWrapper {
    @com.google.gson.annotations.SerializedName("status")
    @com.google.gson.annotations.Expose
    private StatusCode status;
    @com.google.gson.annotations.SerializedName("ticket")
    @com.google.gson.annotations.Expose
    private TicketHolder ticket;

    public StatusCode getStatus() {
        return status;
    }

    public TicketHolder getTicket() {
        return ticket;
    }
}
