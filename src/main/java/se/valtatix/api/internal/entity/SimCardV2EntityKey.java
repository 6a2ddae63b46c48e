/*
 * Integer-keyed entity key tagged "simcard", the same TYPE string that SimCardEntityKey uses.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class SimCardV2EntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "simcard";

    /**
     * assertType gets the same arguments here as in SimCardEntityKey.fromString, so both parse the
     * same strings.
     */
    public static SimCardV2EntityKey fromString(String input) {
        assertType(TYPE, input);
        return new SimCardV2EntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public SimCardV2EntityKey(Integer simCardV2Id) {
        super(TYPE, simCardV2Id);
    }

}
