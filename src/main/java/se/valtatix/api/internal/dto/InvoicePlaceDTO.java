/*
 * Declares an invoice place DTO keyed by InvoicePlaceEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.InvoicePlaceEntityKey;

public class InvoicePlaceDTO extends IdentifiableEntity<InvoicePlaceEntityKey> {

    private static final long serialVersionUID = 1L;

}
