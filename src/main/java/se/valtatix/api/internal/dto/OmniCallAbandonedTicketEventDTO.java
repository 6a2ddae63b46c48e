/*
 * Ticket event for an abandoned queued call, keyed by a call event key, holding the Date the call
 * started.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;

import se.valtatix.api.internal.entity.OmniCallEventEntityKey;

public class OmniCallAbandonedTicketEventDTO extends OmniTicketEventDTO<OmniCallEventEntityKey> {
    private static final long serialVersionUID = 1L;
    /**
     * Same string as the JsonSubTypes name for this class, which Jackson needs to pick it.
     */
    public static final String DTO_SUBTYPE = "OmniQueueCallAbandonedTicketEvent";
    { type = "callabandoned"; }

    private Date startedCallAt;

    public void setStartedCallAt(Date startedCallAt) {
        this.startedCallAt = startedCallAt;
    }

    public Date getStartedCallAt() {
        return startedCallAt;
    }
}
