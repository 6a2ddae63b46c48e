/*
 * Entity key of type "bundle" with an int id. fromString rejects "bundlelicense-3", because that
 * text does not start with "bundle-".
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class BundleEntityKey extends EntityKey<Integer> {
    
    private static final long serialVersionUID = 1L;
    public static final String TYPE = "bundle";
    
    public static BundleEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new BundleEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public BundleEntityKey(int bundleId) {
        super(TYPE, bundleId);
    }
    
}
