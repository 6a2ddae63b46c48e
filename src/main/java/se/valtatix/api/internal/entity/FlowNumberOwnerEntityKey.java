/*
 * Integer-keyed entity key with the type tag "flownumberowner", built from an id or parsed back
 * from its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FlowNumberOwnerEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "flownumberowner";

    /**
     * Runs assertType with TYPE on the input first, then wraps the Integer that extractIdInt reads
     * from the same string.
     */
    public static FlowNumberOwnerEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new FlowNumberOwnerEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public FlowNumberOwnerEntityKey(Integer flowNumberOwnerId) {
        super(TYPE, flowNumberOwnerId);
    }

}
