/*
 * Integer-keyed entity key with the type tag "order", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OrderEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "order";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static OrderEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new OrderEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public OrderEntityKey(Integer orderId) {
        super(TYPE, orderId);
    }

}
