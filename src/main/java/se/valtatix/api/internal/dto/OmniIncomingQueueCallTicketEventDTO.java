/*
 * Ticket event for a call entering a queue. It holds the caller's number as a NumberDTO, the
 * queue's key and a caller id string.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.OmniCallEventEntityKey;
import se.valtatix.api.internal.entity.QueueEntityKey;

public class OmniIncomingQueueCallTicketEventDTO extends OmniTicketEventDTO<OmniCallEventEntityKey> {
    private static final long serialVersionUID = 1L;
    /**
     * Matches the JsonSubTypes name in OmniTicketEventDTO. The separate type field is preset to
     * "queueincomingcall" by the initializer below whenever an instance is created.
     */
    protected static final String DTO_SUBTYPE = "OmniIncomingQueueCallTicketEvent";
    { type = "queueincomingcall"; }

    private NumberDTO phoneNumber;
    private QueueEntityKey queueEntityKey;

    private String callerId;

    public void setPhoneNumber(NumberDTO phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public NumberDTO getPhoneNumber() {
        return phoneNumber;
    }

    public void setQueueEntityKey(QueueEntityKey queueEntityKey) {
        this.queueEntityKey = queueEntityKey;
    }

    public QueueEntityKey getQueueEntityKey() {
        return queueEntityKey;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getCallerId() {
        return callerId;
    }
}
