/*
 * Declares a refer entry DTO keyed by ReferEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.ReferEntityKey;

public class ReferEntryDTO extends IdentifiableEntity<ReferEntityKey> {

    private static final long serialVersionUID = 1L;

}
