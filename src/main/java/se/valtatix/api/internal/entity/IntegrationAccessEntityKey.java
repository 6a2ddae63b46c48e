/*
 * Integer-keyed entity key with the type tag "integrationaccess", built from an id or parsed back
 * from its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class IntegrationAccessEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "integrationaccess";

    public static IntegrationAccessEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new IntegrationAccessEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public IntegrationAccessEntityKey(Integer integrationAccessId) {
        super(TYPE, integrationAccessId);
    }

}
