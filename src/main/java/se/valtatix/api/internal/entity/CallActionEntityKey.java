/*
 * Entity key of type "callaction" with an Integer id. fromString checks the prefix and parses the
 * rest, so "callaction-11" gives id 11.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CallActionEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    protected static final String TYPE = "callaction";

    public static CallActionEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new CallActionEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public CallActionEntityKey(Integer callActionId) {
        super(TYPE, callActionId);
    }

}
