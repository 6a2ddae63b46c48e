/*
 * Integer-backed EntityKey whose tag is "userconferencemember", not "conferencemember". fromString
 * calls assertType with that tag before wrapping extractIdInt's result, and the constructor passes
 * it to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ConferenceMemberEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "userconferencemember";

    public static ConferenceMemberEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ConferenceMemberEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ConferenceMemberEntityKey(Integer conferenceMemberId) {
        super(TYPE, conferenceMemberId);
    }

}
