/*
 * Integer-keyed entity key with the type tag "scheduledsimcard", built from an id or parsed back
 * from its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ScheduledSimCardEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "scheduledsimcard";

    /**
     * Runs assertType with TYPE on the input first, then wraps the Integer that extractIdInt reads
     * from it.
     */
    public static ScheduledSimCardEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ScheduledSimCardEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ScheduledSimCardEntityKey(Integer scheduledSimCardId) {
        super(TYPE, scheduledSimCardId);
    }

}
