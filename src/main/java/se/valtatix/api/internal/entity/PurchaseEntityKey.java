/*
 * Integer-keyed entity key with the type tag "purchase", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PurchaseEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "purchase";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static PurchaseEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new PurchaseEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public PurchaseEntityKey(Integer purchaseId) {
        super(TYPE, purchaseId);
    }

}
