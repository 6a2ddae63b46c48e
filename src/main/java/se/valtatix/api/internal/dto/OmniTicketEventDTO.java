/*
 * Abstract base for ticket events keyed by entity key type T, holding a timestamp and a type
 * string that each subclass presets in an instance initializer. Jackson stores the concrete class
 * in the DTOSubtype property using the names listed here. Events sort by timestamp through
 * compareTo.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Date;

import se.valtatix.api.internal.entity.EntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property =
        "DTOSubtype")
@JsonSubTypes({
        @JsonSubTypes.Type(value = OmniIncomingQueueCallTicketEventDTO.class, name = "OmniIncomingQueueCallTicketEvent"),
        @JsonSubTypes.Type(value = OmniAssigneeChangedTicketEventDTO.class, name = "AssigneeChanged"),
        @JsonSubTypes.Type(value = OmniQueueCallAnsweredTicketEventDTO.class, name = "OmniQueueCallAnsweredTicketEvent"),
        @JsonSubTypes.Type(value = OmniInternalNoteDTO.class, name = "OmniInternalNoteTicketEvent"),
        @JsonSubTypes.Type(value = OmniSmsNoteDTO.class, name = "OmniSmsNoteTicketEvent"),
        @JsonSubTypes.Type(value = OmniCallEndedTicketEventDTO.class, name = "OmniCallendedTicketEvent"),
        @JsonSubTypes.Type(value = OmniStatusChangedTicketEventDTO.class, name = "OmniStatusChangedTicketEvent"),
        @JsonSubTypes.Type(value = OmniCallAbandonedTicketEventDTO.class, name = "OmniQueueCallAbandonedTicketEvent")
})
public abstract class OmniTicketEventDTO<T extends EntityKey<?>> extends IdentifiableEntity<T> implements Comparable {
    private static final long serialVersionUID = 1L;
    // Protected so that subclass initializers can assign it. setType can still replace that preset
    // value, for example during deserialisation.
    protected String type;

    private Date timeStamp;

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    // Orders events by timestamp, oldest first. A null timestamp sorts before any date: null
    // against null gives 0, and null against a date gives -1. An object that is not a ticket event
    // makes this method return 1.
    @Override
    public int compareTo(Object obj) {
        if (!(obj instanceof OmniTicketEventDTO)) {
            return 1;
        }
        Date otherTimeStamp = ((OmniTicketEventDTO) obj).timeStamp;
        if (timeStamp == null)
            return otherTimeStamp == null ? 0 : -1;
        else if (otherTimeStamp == null)
            return 1;

        // For example, an event at 09:00 compared with one at 10:00 gives a negative result, so it
        // sorts first.
        int result = timeStamp.compareTo(otherTimeStamp);
        if (result == 0) {
            return 0;
        }
        return result;
    }
}
