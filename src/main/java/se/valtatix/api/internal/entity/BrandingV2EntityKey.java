/*
 * Entity key whose text prefix is "branding" and whose id is an int variation; "branding-2" parses
 * back to variation 2.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class BrandingV2EntityKey extends EntityKey<Integer>  {

	private static final long serialVersionUID = 1L;
    
    private static final String TYPE = "branding";

    public static BrandingV2EntityKey fromString(String input) {
        assertType(TYPE, input);
        return new BrandingV2EntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public BrandingV2EntityKey(int variation) {
        super(TYPE, variation);
    }
    
}
