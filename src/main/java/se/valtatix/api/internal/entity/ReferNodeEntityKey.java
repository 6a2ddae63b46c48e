/*
 * Integer-keyed entity key with the type tag "refernode", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ReferNodeEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "refernode";

    public static ReferNodeEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ReferNodeEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ReferNodeEntityKey(Integer referNodeId) {
        super(TYPE, referNodeId);
    }

}
