/*
 * Integer-keyed entity key with the type tag "invoice", built from an id or parsed back from its
 * string form.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class InvoiceEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "invoice";

    /**
     * Runs assertType with TYPE first, then wraps the Integer that extractIdInt reads from the
     * input.
     */
    public static InvoiceEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new InvoiceEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public InvoiceEntityKey(Integer invoiceId) {
        super(TYPE, invoiceId);
    }

}
