/*
 * Integer-keyed entity key with the type tag "omniinternalnote", built from an id or parsed back
 * from its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OmniInternalNoteEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "omniinternalnote";

    /**
     * Runs assertType with TYPE on the input first, then wraps the Integer that extractIdInt reads
     * from it.
     */
    public static OmniInternalNoteEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new OmniInternalNoteEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public OmniInternalNoteEntityKey(Integer omniInternalNoteId) {
        super(TYPE, omniInternalNoteId);
    }

}
