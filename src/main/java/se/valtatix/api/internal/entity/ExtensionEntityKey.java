/*
 * Integer-backed EntityKey tagged "extension". fromString calls assertType first, then builds a
 * key from extractIdInt; the constructor passes the same tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ExtensionEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "extension";

    public static ExtensionEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ExtensionEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ExtensionEntityKey(Integer extensionId) {
        super(TYPE, extensionId);
    }

}
