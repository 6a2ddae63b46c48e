/*
 * Integer-backed EntityKey tagged "activecall". fromString checks the input with assertType before
 * wrapping extractIdInt's result, and the constructor passes the same tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ActiveCallEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "activecall";

    public static ActiveCallEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ActiveCallEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ActiveCallEntityKey(Integer activeCallId) {
        super(TYPE, activeCallId);
    }

}
