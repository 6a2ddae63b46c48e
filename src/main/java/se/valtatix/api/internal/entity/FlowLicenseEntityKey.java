/*
 * Integer-keyed entity key with the type tag "flowlicense", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FlowLicenseEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "flowlicense";

    /**
     * Runs assertType with TYPE on the input first, then wraps the Integer that extractIdInt reads
     * from it.
     */
    public static FlowLicenseEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new FlowLicenseEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public FlowLicenseEntityKey(Integer flowLicenseId) {
        super(TYPE, flowLicenseId);
    }

}
