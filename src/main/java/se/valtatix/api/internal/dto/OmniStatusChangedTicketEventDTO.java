/*
 * Ticket event recording a ticket state change between two TicketState values, with the extension
 * that made the change.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.OmniTicketLogEntityId;

public class OmniStatusChangedTicketEventDTO extends OmniTicketEventDTO<OmniTicketLogEntityId> {
    private static final long serialVersionUID = 1L;
    public static final String DTO_SUBTYPE = "OmniStatusChangedTicketEvent";
    { type = "statuschanged"; }

    private ExtensionEntityKey actor;

    /**
     * Jackson builds these through TicketState.fromString, so an unrecognised state string becomes
     * UNKNOWN instead of failing the event.
     */
    private OmniTicketDTO.TicketState oldValue;
    private OmniTicketDTO.TicketState newValue;

    public void setActor(ExtensionEntityKey actor) {
        this.actor = actor;
    }

    public ExtensionEntityKey getActor() {
        return actor;
    }

    public void setOldValue(OmniTicketDTO.TicketState oldValue) {
        this.oldValue = oldValue;
    }

    public OmniTicketDTO.TicketState getOldValue() {
        return oldValue;
    }

    public void setNewValue(OmniTicketDTO.TicketState newValue) {
        this.newValue = newValue;
    }

    public OmniTicketDTO.TicketState getNewValue() {
        return newValue;
    }
}
