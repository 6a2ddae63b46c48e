/*
 * Integer-keyed entity key with the type tag "invitation", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class InvitationEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "invitation";

    /**
     * Runs assertType with TYPE on the input first, then wraps the Integer that extractIdInt reads
     * from it.
     */
    public static InvitationEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new InvitationEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public InvitationEntityKey(Integer invitationId) {
        super(TYPE, invitationId);
    }

}
