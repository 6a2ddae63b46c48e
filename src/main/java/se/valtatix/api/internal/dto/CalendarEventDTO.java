/*
 * Holds an event's start and end dates and its profile, and extends IdentifiableEntity typed with
 * CalendarEventEntityKey.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;

import se.valtatix.api.internal.entity.CalendarEventEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class CalendarEventDTO extends IdentifiableEntity<CalendarEventEntityKey> {

    private static final long serialVersionUID = 1L;

    /**
     * Date is mutable and is stored and returned by reference, so changing it afterwards alters
     * this event.
     */
    private Date start;
    private Date end;
    private ProfileDTO profile;

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public ProfileDTO getProfile() {
        return profile;
    }

    public void setProfile(ProfileDTO profile) {
        this.profile = profile;
    }
}
