/*
 * Integer-keyed entity key with the type tag "track", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class TrackEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "track";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static TrackEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new TrackEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public TrackEntityKey(Integer trackId) {
        super(TYPE, trackId);
    }

}
