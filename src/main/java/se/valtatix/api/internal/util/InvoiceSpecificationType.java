/*
 * Enum of invoice specification kinds whose JSON form is a lowercase name, converted both ways by
 * fromString and toString.
 */
package se.valtatix.api.internal.util;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum InvoiceSpecificationType {
    CUSTOMER("customer"), ANUMBER("anumber"), CDR("cdr"), MERGEPDF("mergepdf");

    private final String name;

    InvoiceSpecificationType(final String name) {
        this.name = name;
    }

    /**
     * Exact, case-sensitive match on the name; any other input, such as "CDR" or null, returns
     * null, so callers must check the result.
     */
    @JsonCreator
    public static InvoiceSpecificationType fromString(final String string) {
        for (final InvoiceSpecificationType invoiceSpecificationType : InvoiceSpecificationType.values()) {
            if (invoiceSpecificationType.name.equals(string)) {
                return invoiceSpecificationType;
            }
        }

        return null;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.name;
    }
}
