/*
 * Declares a main number DTO, which is keyed by ReservedNumberEntityKey rather than a key of its
 * own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.ReservedNumberEntityKey;

public class MainNumberDTO extends IdentifiableEntity<ReservedNumberEntityKey> {

    private static final long serialVersionUID = 1L;

}
