/*
 * Exposes a readable and writable preferred porting date, which the Swedish, Finnish and Norwegian
 * number DTOs implement.
 */
package se.valtatix.api.internal.dto.customerporting.property;

import java.time.ZonedDateTime;

public interface HasPreferredPortingDateDTO extends HasDTOProperty {

    ZonedDateTime getPreferredPortingDate();

    void setPreferredPortingDate(ZonedDateTime preferredPortingDate);
}
