/*
 * Integer-backed EntityKey tagged "customerwidget". fromString runs assertType with this tag
 * before building a key from extractIdInt's result, and the constructor passes the tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CustomerWidgetEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "customerwidget";

    public static CustomerWidgetEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new CustomerWidgetEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public CustomerWidgetEntityKey(Integer customerWidgetId) {
        super(TYPE, customerWidgetId);
    }

}
