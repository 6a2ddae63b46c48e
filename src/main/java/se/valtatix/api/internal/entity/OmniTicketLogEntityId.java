/*
 * Integer-keyed entity key with the type tag "omniticketlog", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OmniTicketLogEntityId extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "omniticketlog";

    public static OmniTicketLogEntityId fromString(String input) {
        assertType(TYPE, input);
        return new OmniTicketLogEntityId(extractIdInt(input));
    }

    @JsonIgnore
    public OmniTicketLogEntityId(Integer omniTicketLogId) {
        super(TYPE, omniTicketLogId);
    }

}
