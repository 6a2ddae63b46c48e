/*
 * Integer-keyed entity key with the type tag "language", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class LanguageEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "language";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static LanguageEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new LanguageEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public LanguageEntityKey(Integer languageId) {
        super(TYPE, languageId);
    }

}
