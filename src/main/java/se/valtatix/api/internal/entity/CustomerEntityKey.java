/*
 * Integer-backed EntityKey tagged "customer". fromString calls assertType first, then wraps
 * extractIdInt's result; the constructor hands the same tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CustomerEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "customer";

    public static CustomerEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new CustomerEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public CustomerEntityKey(Integer customerId) {
        super(TYPE, customerId);
    }

}
