/*
 * Integer-keyed entity key whose type tag is "reserved", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ReservedNumberEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "reserved";

    /**
     * The input is checked against "reserved" by assertType, then extractIdInt supplies the
     * Integer id.
     */
    public static ReservedNumberEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ReservedNumberEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ReservedNumberEntityKey(Integer reservedNumberId) {
        super(TYPE, reservedNumberId);
    }

}
