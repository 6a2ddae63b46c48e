/*
 * Integer-keyed entity key with the type tag "loggedcall", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class LoggedCallEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "loggedcall";

    public static LoggedCallEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new LoggedCallEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public LoggedCallEntityKey(Integer loggedCallId) {
        super(TYPE, loggedCallId);
    }

}
