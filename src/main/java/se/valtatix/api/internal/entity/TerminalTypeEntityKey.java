/*
 * Integer-keyed entity key with the type tag "terminaltype", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class TerminalTypeEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "terminaltype";

    public static TerminalTypeEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new TerminalTypeEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public TerminalTypeEntityKey(Integer terminalTypeId) {
        super(TYPE, terminalTypeId);
    }

}
