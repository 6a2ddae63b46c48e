/*
 * Integer-keyed entity key with the type tag "flowaccount", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FlowAccountEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "flowaccount";

    /**
     * Runs assertType with TYPE on the input first, then wraps the Integer that extractIdInt reads
     * from it.
     */
    public static FlowAccountEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new FlowAccountEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public FlowAccountEntityKey(Integer flowAccountId) {
        super(TYPE, flowAccountId);
    }

}
