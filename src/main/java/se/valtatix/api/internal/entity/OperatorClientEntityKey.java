/*
 * Integer-keyed entity key with the type tag "operatorclient", built from an id or parsed back
 * from its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OperatorClientEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "operatorclient";

    /**
     * Runs assertType with TYPE on the input first, then wraps the Integer that extractIdInt reads
     * from it.
     */
    public static OperatorClientEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new OperatorClientEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public OperatorClientEntityKey(Integer operatorClientId) {
        super(TYPE, operatorClientId);
    }

}
