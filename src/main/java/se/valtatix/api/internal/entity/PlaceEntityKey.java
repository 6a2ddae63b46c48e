/*
 * Integer-keyed entity key with the type tag "place", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PlaceEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "place";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static PlaceEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new PlaceEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public PlaceEntityKey(Integer placeId) {
        super(TYPE, placeId);
    }

}
