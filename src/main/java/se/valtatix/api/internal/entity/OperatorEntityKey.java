/*
 * Integer-keyed entity key with the type tag "operator", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class OperatorEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "operator";

    public static OperatorEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new OperatorEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public OperatorEntityKey(Integer operatorId) {
        super(TYPE, operatorId);
    }

}
