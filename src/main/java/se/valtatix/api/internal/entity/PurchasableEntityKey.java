/*
 * Integer-keyed entity key with the type tag "purchasable", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PurchasableEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "purchasable";

    /**
     * Runs assertType with TYPE on the input first, then wraps the Integer that extractIdInt reads
     * from it.
     */
    public static PurchasableEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new PurchasableEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public PurchasableEntityKey(Integer purchasableId) {
        super(TYPE, purchasableId);
    }

}
