/*
 * Entity key of type "ivrapplication" with an int id. The type text is public, and fromString
 * turns "ivrapplication-2" into id 2.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class IVRApplicationEntityKey extends EntityKey<Integer> {
    
    private static final long serialVersionUID = 1L;
    public static final String TYPE = "ivrapplication";
    
    public static IVRApplicationEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new IVRApplicationEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public IVRApplicationEntityKey(int ivrApplicationId) {
        super(TYPE, ivrApplicationId);
    }
    
}
