/*
 * Entity key of type "bundlelicenseassortment" with an int id. fromString checks that prefix and
 * parses the rest, so "bundlelicenseassortment-8" gives id 8.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class BundleLicenseAssortmentEntityKey extends EntityKey<Integer> {
    
    private static final long serialVersionUID = 1L;
    public static final String TYPE = "bundlelicenseassortment";
    
    public static BundleLicenseAssortmentEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new BundleLicenseAssortmentEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public BundleLicenseAssortmentEntityKey(int bundleAssortmentId) {
        super(TYPE, bundleAssortmentId);
    }
    
}
