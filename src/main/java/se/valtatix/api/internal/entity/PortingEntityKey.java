/*
 * Integer-keyed entity key with the type tag "porting", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PortingEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "porting";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static PortingEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new PortingEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public PortingEntityKey(Integer portingId) {
        super(TYPE, portingId);
    }

}
