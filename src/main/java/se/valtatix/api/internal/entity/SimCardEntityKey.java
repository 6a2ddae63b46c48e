/*
 * Integer-keyed entity key with the type tag "simcard", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class SimCardEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "simcard";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static SimCardEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new SimCardEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public SimCardEntityKey(Integer simCardId) {
        super(TYPE, simCardId);
    }

}
