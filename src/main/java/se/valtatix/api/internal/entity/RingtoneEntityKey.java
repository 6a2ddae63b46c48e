/*
 * Integer-keyed entity key with the type tag "ringtone", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class RingtoneEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "ringtone";

    public static RingtoneEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new RingtoneEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public RingtoneEntityKey(Integer ringtoneId) {
        super(TYPE, ringtoneId);
    }

}
