/*
 * Exposes a readable and writable ported date; CustomerPortingNumberDTO implements it for every
 * subtype.
 */
package se.valtatix.api.internal.dto.customerporting.property;

import java.time.ZonedDateTime;

public interface HasPortedDateDTO extends HasDTOProperty {

    ZonedDateTime getPortedDate();

    void setPortedDate(ZonedDateTime portedDate);
}
