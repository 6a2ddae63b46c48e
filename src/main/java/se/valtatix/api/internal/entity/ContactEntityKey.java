/*
 * Integer-backed EntityKey tagged "contact". fromString calls assertType first, then builds a key
 * from extractIdInt; the constructor passes the same tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ContactEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "contact";

    public static ContactEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ContactEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ContactEntityKey(Integer contactId) {
        super(TYPE, contactId);
    }

}
