/*
 * Integer-keyed entity key with the type tag "profile", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ProfileEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "profile";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static ProfileEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ProfileEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ProfileEntityKey(Integer profileId) {
        super(TYPE, profileId);
    }

}
