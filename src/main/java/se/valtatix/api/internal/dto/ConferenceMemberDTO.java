/*
 * Carries one participant of a conference, keyed by ConferenceMemberEntityKey. It holds a display
 * name, the calling number, a linked contact and the time they joined, and it stores and returns
 * each value unchanged.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;
import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.ConferenceMemberEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ConferenceMemberDTO extends IdentifiableEntity<ConferenceMemberEntityKey> {

    private static final long serialVersionUID = 1L;

    private String displayName;
    /**
     * Only this field carries the PersonalData annotation, so the number is the one member value
     * flagged that way.
     */
    @PersonalData
    private NumberDTO callerId;
    private ContactDTO contact;
    /**
     * The setter stores the given Date object itself, so mutating it afterwards changes this
     * member's join time.
     */
    private Date joinTime;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public NumberDTO getCallerId() {
        return callerId;
    }

    public void setCallerId(NumberDTO callerId) {
        this.callerId = callerId;
    }

    public ContactDTO getContact() {
        return contact;
    }

    public void setContact(ContactDTO contact) {
        this.contact = contact;
    }

    public Date getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Date joinTime) {
        this.joinTime = joinTime;
    }
}
