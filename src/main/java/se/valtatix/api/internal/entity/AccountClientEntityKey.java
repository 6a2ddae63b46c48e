/*
 * Integer-backed EntityKey tagged "accountclient". fromString calls assertType with that tag
 * before building a key from extractIdInt's result, and the constructor hands the same tag to
 * super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class AccountClientEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "accountclient";

    public static AccountClientEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new AccountClientEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public AccountClientEntityKey(Integer accountClientId) {
        super(TYPE, accountClientId);
    }

}
