/*
 * Declares a place DTO keyed by PlaceEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.PlaceEntityKey;

public class PlaceDTO extends IdentifiableEntity<PlaceEntityKey> {

    private static final long serialVersionUID = 1L;

}
