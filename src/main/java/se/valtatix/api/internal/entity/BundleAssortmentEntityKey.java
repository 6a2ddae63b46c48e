/*
 * Entity key of type "bundleassortment" with an int id. The type text is public, and fromString
 * turns "bundleassortment-4" into id 4.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class BundleAssortmentEntityKey extends EntityKey<Integer> {
    
    private static final long serialVersionUID = 1L;
    public static final String TYPE = "bundleassortment";
    
    public static BundleAssortmentEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new BundleAssortmentEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public BundleAssortmentEntityKey(int bundleAssortmentId) {
        super(TYPE, bundleAssortmentId);
    }
    
}
