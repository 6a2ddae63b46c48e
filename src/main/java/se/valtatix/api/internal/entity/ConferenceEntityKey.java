/*
 * Integer-backed EntityKey whose tag is "userconference", not "conference". fromString calls
 * assertType with that tag before wrapping extractIdInt's result, and the constructor passes it to
 * super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ConferenceEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "userconference";

    public static ConferenceEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ConferenceEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ConferenceEntityKey(Integer conferenceId) {
        super(TYPE, conferenceId);
    }

}
