/*
 * Integer-keyed entity key with the type tag "voicemail", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class VoicemailEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "voicemail";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static VoicemailEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new VoicemailEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public VoicemailEntityKey(Integer voicemailId) {
        super(TYPE, voicemailId);
    }

}
