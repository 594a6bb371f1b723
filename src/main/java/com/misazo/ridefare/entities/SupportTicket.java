/*
 * Holds a ticket id with only a getter; nothing in the class assigns TicketId, so it stays 0
 * unless set reflectively.
 */
package com.misazo.ridefare.entities;

@SuppressWarnings("unused")
public class SupportTicket {

    private int TicketId;

    public int getTicketId() {
        return TicketId;
    }
}
