/*
 * Exposes a readable and writable regNumber string, implemented by the Swedish, Finnish and
 * Norwegian number DTOs.
 */
package se.valtatix.api.internal.dto.customerporting.property;

public interface HasRegNumberDTO extends HasDTOProperty {

    String getRegNumber();

    void setRegNumber(String regNumber);
}
