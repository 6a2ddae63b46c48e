/*
 * Integer-backed EntityKey tagged "esimprofile". fromString calls assertType with this tag before
 * wrapping extractIdInt's result, and the constructor passes the tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ESimProfileEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "esimprofile";

    public static ESimProfileEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ESimProfileEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ESimProfileEntityKey(Integer eSimProfileId) {
        super(TYPE, eSimProfileId);
    }

}
