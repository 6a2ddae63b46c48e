/*
 * Ticket event recording an assignee change: the extension that acted, plus the previous and the
 * new assignee extension keys.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.OmniTicketLogEntityId;

public class OmniAssigneeChangedTicketEventDTO extends OmniTicketEventDTO<OmniTicketLogEntityId> {
    private static final long serialVersionUID = 1L;
    /**
     * Must equal the name registered for this class in the JsonSubTypes of OmniTicketEventDTO, so
     * that Jackson can map the DTOSubtype property back to this class.
     */
    protected static final String DTO_SUBTYPE = "AssigneeChanged";
    { type = "asigneeChanged"; }

    /**
     * All three are extension keys, and each stays null until its setter is called.
     */
    private ExtensionEntityKey actor;

    private ExtensionEntityKey oldValue;
    private ExtensionEntityKey newValue;

    public void setActor(ExtensionEntityKey actor) {
        this.actor = actor;
    }

    public ExtensionEntityKey getActor() {
        return actor;
    }

    public void setOldValue(ExtensionEntityKey oldValue) {
        this.oldValue = oldValue;
    }

    public ExtensionEntityKey getOldValue() {
        return oldValue;
    }

    public void setNewValue(ExtensionEntityKey newValue) {
        this.newValue = newValue;
    }

    public ExtensionEntityKey getNewValue() {
        return newValue;
    }

}
