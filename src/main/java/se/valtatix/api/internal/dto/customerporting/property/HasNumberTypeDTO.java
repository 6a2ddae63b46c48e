/*
 * Exposes a readable and writable NumberType; the Finnish and Norwegian number DTOs implement it.
 */
package se.valtatix.api.internal.dto.customerporting.property;

import se.valtatix.api.internal.util.NumberType;

public interface HasNumberTypeDTO extends HasDTOProperty {

    NumberType getType();

    void setType(NumberType type);
}
