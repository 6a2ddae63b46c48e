/*
 * Entity key of type "appstoreapptag" with an Integer id. fromString checks the prefix and parses
 * the rest, so "appstoreapptag-9" gives id 9.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class AppStoreAppTagEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    
    private static final String TYPE = "appstoreapptag";

    @JsonIgnore
    public AppStoreAppTagEntityKey(Integer id) {
        super(TYPE, id);
    }

    public static AppStoreAppTagEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new AppStoreAppTagEntityKey(extractIdInt(input));
    }
    
}
