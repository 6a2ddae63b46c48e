/*
 * Integer-keyed entity key with the type tag "widgetcomponent", built from an id or parsed back
 * from its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class WidgetComponentEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "widgetcomponent";

    /**
     * Runs assertType with TYPE on the input first, then wraps the Integer that extractIdInt reads
     * from the same string.
     */
    public static WidgetComponentEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new WidgetComponentEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public WidgetComponentEntityKey(Integer widgetComponentId) {
        super(TYPE, widgetComponentId);
    }

}
