/*
 * Integer-backed EntityKey tagged "accountoperator". fromString runs assertType with this tag
 * first, then wraps extractIdInt's result, and the constructor passes the tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class AccountOperatorEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "accountoperator";

    public static AccountOperatorEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new AccountOperatorEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public AccountOperatorEntityKey(Integer accountOperatorId) {
        super(TYPE, accountOperatorId);
    }

}
