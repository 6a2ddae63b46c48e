/*
 * Integer-keyed entity key with the type tag "premadeanswer", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PremadeAnswerEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "premadeanswer";

    public static PremadeAnswerEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new PremadeAnswerEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public PremadeAnswerEntityKey(Integer premadeAnswerId) {
        super(TYPE, premadeAnswerId);
    }

}
