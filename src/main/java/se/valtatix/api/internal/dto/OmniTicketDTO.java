/*
 * Ticket record holding the visitor's contact details, a state, an origin channel, an assignee and
 * member extension keys, creation and last-update dates, and a hasActiveConversationKey flag. Its
 * TicketState enum converts between wire strings and constants for Jackson. The other members
 * store and return what they are given.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Date;
import java.util.List;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.OmniTicketEntityKey;

public class OmniTicketDTO extends IdentifiableEntity<OmniTicketEntityKey> {
    private ContactDTO visitorDetails;

    private TicketState state;

    /**
     * Raw OmniChannelDTO, so the visitor id type is not fixed here. The concrete channel comes
     * from the DTOSubtype property during deserialisation.
     */
    private OmniChannelDTO origin;

    private ExtensionEntityKey assignee;

    private Date lastUpdate;

    private Date createdDate;

    private List<ExtensionEntityKey> members;
    /**
     * Primitive, so it reads false when never set.
     */
    private boolean hasActiveConversationKey;

    public ContactDTO getVisitorDetails() {
        return visitorDetails;
    }

    public void setVisitorDetails(ContactDTO visitorDetails) {
        this.visitorDetails = visitorDetails;
    }

    public TicketState getState() {
        return state;
    }

    public void setState(TicketState state) {
        this.state = state;
    }

    public ExtensionEntityKey getAssignee() {
        return assignee;
    }

    public void setAssignee(ExtensionEntityKey assignee) {
        this.assignee = assignee;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public List<ExtensionEntityKey> getMembers() {
        return members;
    }

    public void setMembers(List<ExtensionEntityKey> members) {
        this.members = members;
    }

    public OmniChannelDTO getOrigin() {
        return origin;
    }

    public void setOrigin(OmniChannelDTO origin) {
        this.origin = origin;
    }

    public enum TicketState {
        OPEN("open"),
        CLOSED("closed"),
        /**
         * Its description is upper case, unlike the other two, so only the exact string "UNKNOWN"
         * matches it. Every other unmatched input also lands here.
         */
        UNKNOWN("UNKNOWN");

        private String description;

        TicketState(String description) {
            this.description = description;
        }

        /**
         * Exact, case-sensitive match on description. "open" gives OPEN, but "OPEN" or "Open"
         * gives UNKNOWN. Null also gives UNKNOWN, because equals returns false for it.
         */
        @JsonCreator
        public static TicketState fromString(final String s) {
            for (TicketState ticketState : TicketState.values()) {
                if (ticketState.description.equals(s)) {
                    return ticketState;
                }
            }
            return UNKNOWN;
        }

        @Override
        @JsonValue
        public String toString() {
            return description;
        }
    }

    public boolean getHasActiveConversationKey() {
        return hasActiveConversationKey;
    }

    public void setHasActiveConversationKey(boolean hasActiveConversationKey) {
        this.hasActiveConversationKey = hasActiveConversationKey;
    }
}
