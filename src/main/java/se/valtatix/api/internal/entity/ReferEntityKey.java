/*
 * Integer-keyed entity key with the type tag "refer", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ReferEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "refer";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static ReferEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ReferEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ReferEntityKey(Integer referId) {
        super(TYPE, referId);
    }

}
