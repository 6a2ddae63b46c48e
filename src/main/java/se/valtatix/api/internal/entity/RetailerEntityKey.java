/*
 * Integer-keyed entity key with the type tag "retailer", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class RetailerEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "retailer";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static RetailerEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new RetailerEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public RetailerEntityKey(Integer retailerId) {
        super(TYPE, retailerId);
    }

}
