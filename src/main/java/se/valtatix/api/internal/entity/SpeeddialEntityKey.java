/*
 * Integer-keyed entity key with the type tag "speeddial", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class SpeeddialEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "speeddial";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static SpeeddialEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new SpeeddialEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public SpeeddialEntityKey(Integer speeddialId) {
        super(TYPE, speeddialId);
    }

}
