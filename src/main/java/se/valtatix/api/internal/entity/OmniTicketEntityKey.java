/*
 * Integer-keyed entity key with the type tag "omniticket", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OmniTicketEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "omniticket";

    /**
     * Runs assertType with TYPE on the input first, then wraps the Integer that extractIdInt reads
     * from it.
     */
    public static OmniTicketEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new OmniTicketEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public OmniTicketEntityKey(Integer omniTicketId) {
        super(TYPE, omniTicketId);
    }

}
