/*
 * Integer-keyed entity key whose type tag is "redirected", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class RedirectedNumberEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "redirected";

    /**
     * The input is checked against "redirected" by assertType, then extractIdInt supplies the
     * Integer id.
     */
    public static RedirectedNumberEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new RedirectedNumberEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public RedirectedNumberEntityKey(Integer redirectedNumberId) {
        super(TYPE, redirectedNumberId);
    }

}
