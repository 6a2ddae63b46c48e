/*
 * Integer-keyed entity key with the type tag "license", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class LicenseEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "license";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static LicenseEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new LicenseEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public LicenseEntityKey(Integer licenseId) {
        super(TYPE, licenseId);
    }

}
