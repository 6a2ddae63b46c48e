/*
 * Integer-keyed entity key with the type tag "siptrunk", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class SIPTrunkEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "siptrunk";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static SIPTrunkEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new SIPTrunkEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public SIPTrunkEntityKey(Integer sIPTrunkId) {
        super(TYPE, sIPTrunkId);
    }

}
