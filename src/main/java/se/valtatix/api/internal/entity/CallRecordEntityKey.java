/*
 * Integer-backed EntityKey tagged "callrecord". fromString runs assertType with this tag before
 * wrapping extractIdInt's result, and the constructor hands the tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CallRecordEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "callrecord";

    public static CallRecordEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new CallRecordEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public CallRecordEntityKey(Integer callRecordId) {
        super(TYPE, callRecordId);
    }

}
