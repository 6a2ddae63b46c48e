/*
 * Integer-backed EntityKey tagged "fax". fromString calls assertType first, then wraps
 * extractIdInt's result; the constructor hands the tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FaxEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "fax";

    public static FaxEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new FaxEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public FaxEntityKey(Integer faxId) {
        super(TYPE, faxId);
    }

}
