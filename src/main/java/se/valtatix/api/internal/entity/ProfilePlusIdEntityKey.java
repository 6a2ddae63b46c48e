/*
 * Integer-keyed entity key with the type tag "profileplusid", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ProfilePlusIdEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "profileplusid";

    public static ProfilePlusIdEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ProfilePlusIdEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ProfilePlusIdEntityKey(Integer profilePlusIdId) {
        super(TYPE, profilePlusIdId);
    }

}
