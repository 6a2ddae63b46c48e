/*
 * Integer-keyed entity key with the type tag "wallboard", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class WallboardEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "wallboard";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static WallboardEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new WallboardEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public WallboardEntityKey(Integer wallboardId) {
        super(TYPE, wallboardId);
    }

}
