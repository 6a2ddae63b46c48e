/*
 * Integer-backed EntityKey tagged "customerportingnumber". fromString calls assertType with that
 * tag before wrapping extractIdInt's result, and the constructor hands the same tag to super,
 * keeping both paths consistent.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CustomerPortingNumberEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "customerportingnumber";

    public static CustomerPortingNumberEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new CustomerPortingNumberEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public CustomerPortingNumberEntityKey(Integer customerPortingNumberId) {
        super(TYPE, customerPortingNumberId);
    }

}
