/*
 * Entity key whose prefix is "identity" and whose id is an int. fromString checks that prefix and
 * parses the rest, so "identity-10" gives id 10.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class IdentityAuthEntityKey extends EntityKey<Integer> {
    
    private static final long serialVersionUID = 1L;
    
    public static final String TYPE = "identity";
    
    public static IdentityAuthEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new IdentityAuthEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public IdentityAuthEntityKey(int identityId) {
        super(TYPE, identityId);
    }
    
}
