/*
 * Ticket event for an ended call, keyed by a call event key, holding the Date the call was
 * answered.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;

import se.valtatix.api.internal.entity.OmniCallEventEntityKey;

public class OmniCallEndedTicketEventDTO extends OmniTicketEventDTO<OmniCallEventEntityKey> {
    private static final long serialVersionUID = 1L;
    /**
     * Same string as this class's JsonSubTypes name in OmniTicketEventDTO.
     */
    public static final String DTO_SUBTYPE = "OmniCallendedTicketEvent";
    { type = "omnicallended"; }

    private Date answeredAt;

    public void setAnsweredAt(Date answeredAt) {
        this.answeredAt = answeredAt;
    }

    public Date getAnsweredAt() {
        return answeredAt;
    }
}
