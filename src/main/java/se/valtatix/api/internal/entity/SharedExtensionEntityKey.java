/*
 * Integer-keyed entity key whose type tag is "shared", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class SharedExtensionEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "shared";

    /**
     * The input is checked against "shared" by assertType, then extractIdInt supplies the Integer
     * id.
     */
    public static SharedExtensionEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new SharedExtensionEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public SharedExtensionEntityKey(Integer sharedExtensionId) {
        super(TYPE, sharedExtensionId);
    }

}
