/*
 * Integer-keyed entity key with the type tag "schedulednumberswap", built from an id or parsed
 * back from its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ScheduledNumberSwapEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "schedulednumberswap";

    public static ScheduledNumberSwapEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ScheduledNumberSwapEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ScheduledNumberSwapEntityKey(Integer scheduledNumberSwapId) {
        super(TYPE, scheduledNumberSwapId);
    }

}
