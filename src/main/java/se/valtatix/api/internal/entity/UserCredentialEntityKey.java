/*
 * Integer-keyed entity key with the type tag "usercredential", built from an id or parsed back
 * from its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class UserCredentialEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "usercredential";

    public static UserCredentialEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new UserCredentialEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public UserCredentialEntityKey(Integer userCredentialId) {
        super(TYPE, userCredentialId);
    }

}
