/*
 * Pairs a SimCardDTO with the date it is scheduled for, and takes its ScheduledSimCardEntityKey
 * identity from the IdentifiableEntity base.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.ScheduledSimCardEntityKey;

public class ScheduledSimCardDTO extends IdentifiableEntity<ScheduledSimCardEntityKey> {
    private SimCardDTO futureSimcard;
    /**
     * The date is kept as a plain string, and nothing here checks or parses its format.
     */
    private String scheduledDate;

    public SimCardDTO getFutureSimcard() {
        return futureSimcard;
    }

    public void setFutureSimcard(SimCardDTO futureSimcard) {
        this.futureSimcard = futureSimcard;
    }

    public String getScheduledDate() {
        return scheduledDate;
    }

    public void setScheduledDate(String scheduledDate) {
        this.scheduledDate = scheduledDate;
    }
}
