/*
 * Declares a purchase DTO keyed by PurchaseEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.PurchaseEntityKey;

public class PurchaseDTO extends IdentifiableEntity<PurchaseEntityKey> {

    private static final long serialVersionUID = 1L;

}
