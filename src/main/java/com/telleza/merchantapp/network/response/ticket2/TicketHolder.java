/*
 * Nests a TicketDetails under helpdesk_ticket. getHelpdeskTicket returns null when the reply lacks
 * that key.
 */
package com.telleza.merchantapp.network.response.ticket2;

public class TicketHolder {
    @com.google.gson.annotations.SerializedName("helpdesk_ticket")
    @com.google.gson.annotations.Expose
    private TicketDetails helpdeskTicket;

    public TicketDetails getHelpdeskTicket() {
        return helpdeskTicket;
    }
}
