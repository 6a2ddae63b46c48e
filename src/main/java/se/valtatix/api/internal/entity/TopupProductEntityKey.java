/*
 * Integer-keyed entity key with the type tag "topupproduct", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class TopupProductEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "topupproduct";

    /**
     * Runs assertType with TYPE on the input first, then wraps the Integer that extractIdInt reads
     * from it.
     */
    public static TopupProductEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new TopupProductEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public TopupProductEntityKey(Integer topupProductId) {
        super(TYPE, topupProductId);
    }

}
