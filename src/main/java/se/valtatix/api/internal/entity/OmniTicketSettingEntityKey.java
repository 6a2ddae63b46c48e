/*
 * Integer-keyed entity key with the type tag "omniticketsetting", built from an id or parsed back
 * from its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OmniTicketSettingEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "omniticketsetting";

    /**
     * Runs assertType with TYPE on the input first, then wraps the Integer that extractIdInt reads
     * from the same string.
     */
    public static OmniTicketSettingEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new OmniTicketSettingEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public OmniTicketSettingEntityKey(Integer omniTicketSettingId) {
        super(TYPE, omniTicketSettingId);
    }

}
