/*
 * Ticket event for a queued call answered by an agent extension. It holds the caller's number, a
 * caller id string and the time the call entered the queue.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.OmniCallEventEntityKey;

public class OmniQueueCallAnsweredTicketEventDTO extends OmniTicketEventDTO<OmniCallEventEntityKey> {
    private static final long serialVersionUID = 1L;
    /**
     * Must stay equal to the name registered for this class in OmniTicketEventDTO, so that Jackson
     * can map DTOSubtype to it.
     */
    protected static final String DTO_SUBTYPE = "OmniQueueCallAnsweredTicketEvent";
    { type = "queuecallanswer"; }

    private ExtensionEntityKey agent;
    private NumberDTO phoneNumber;
    private String callerId;

    /**
     * Holds the Date reference that was passed in; it is not copied.
     */
    private Date enteredQueueAt;

    public void setAgent(ExtensionEntityKey agent) {
        this.agent = agent;
    }

    public ExtensionEntityKey getAgent() {
        return agent;
    }

    public void setEnteredQueueAt(Date enteredQueueAt) {
        this.enteredQueueAt = enteredQueueAt;
    }

    public Date getEnteredQueueAt() {
        return enteredQueueAt;
    }

    public void setPhoneNumber(NumberDTO phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public NumberDTO getPhoneNumber() {
        return phoneNumber;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getCallerId() {
        return callerId;
    }
}
