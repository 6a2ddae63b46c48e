/*
 * Entity key of type "appstorevendor" with an Integer id; fromString checks the prefix and parses
 * the rest, so "appstorevendor-5" gives id 5.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class AppStoreVendorEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    
    private static final String TYPE = "appstorevendor";

    @JsonIgnore
    public AppStoreVendorEntityKey(Integer id) {
        super(TYPE, id);
    }

    public static AppStoreVendorEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new AppStoreVendorEntityKey(extractIdInt(input));
    }
    
}
