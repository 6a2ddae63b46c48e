/*
 * Integer-backed EntityKey tagged "customerporting". fromString calls assertType with this tag
 * before building a key from extractIdInt's result, and the constructor passes the tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CustomerPortingEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "customerporting";

    public static CustomerPortingEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new CustomerPortingEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public CustomerPortingEntityKey(Integer customerPortingId) {
        super(TYPE, customerPortingId);
    }

}
