/*
 * Integer-backed EntityKey tagged "calendarevent". fromString calls assertType with that tag
 * first, then wraps extractIdInt's result, and the constructor passes the same tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CalendarEventEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "calendarevent";

    public static CalendarEventEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new CalendarEventEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public CalendarEventEntityKey(Integer calendarEventId) {
        super(TYPE, calendarEventId);
    }

}
