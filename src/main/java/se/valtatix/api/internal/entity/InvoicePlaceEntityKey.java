/*
 * Integer-keyed entity key with the type tag "invoiceplace", built from an id or parsed back from
 * its string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class InvoicePlaceEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "invoiceplace";

    public static InvoicePlaceEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new InvoicePlaceEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public InvoicePlaceEntityKey(Integer invoicePlaceId) {
        super(TYPE, invoicePlaceId);
    }

}
