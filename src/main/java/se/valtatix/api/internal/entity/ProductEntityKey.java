/*
 * Integer-keyed entity key with the type tag "product", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ProductEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "product";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static ProductEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ProductEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ProductEntityKey(Integer productId) {
        super(TYPE, productId);
    }

}
