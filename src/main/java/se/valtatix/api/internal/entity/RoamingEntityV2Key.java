/*
 * Integer-keyed entity key whose type tag is "roaming", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class RoamingEntityV2Key extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "roaming";

    /**
     * The input is checked against "roaming" by assertType, then extractIdInt supplies the Integer
     * id.
     */
    public static RoamingEntityV2Key fromString(String input) {
        assertType(TYPE, input);
        return new RoamingEntityV2Key(extractIdInt(input));
    }

    @JsonIgnore
    public RoamingEntityV2Key(Integer roamingId) {
        super(TYPE, roamingId);
    }

}
