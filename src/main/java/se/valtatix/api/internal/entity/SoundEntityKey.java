/*
 * Integer-keyed entity key whose type tag is "usersound", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class SoundEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "usersound";

    /**
     * The input is checked against "usersound" by assertType, then extractIdInt supplies the
     * Integer id.
     */
    public static SoundEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new SoundEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public SoundEntityKey(Integer soundId) {
        super(TYPE, soundId);
    }

}
