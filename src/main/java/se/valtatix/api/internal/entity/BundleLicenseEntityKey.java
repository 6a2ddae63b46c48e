/*
 * Entity key of type "bundlelicense" with an int id. fromString checks that prefix and parses the
 * rest, so "bundlelicense-3" gives id 3.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class BundleLicenseEntityKey extends EntityKey<Integer> {
    
    private static final long serialVersionUID = 1L;
    public static final String TYPE = "bundlelicense";
    
    public static BundleLicenseEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new BundleLicenseEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public BundleLicenseEntityKey(int bundleId) {
        super(TYPE, bundleId);
    }
    
}
