/*
 * Declares a license DTO keyed by LicenseEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.LicenseEntityKey;

public class LicenseDTO extends IdentifiableEntity<LicenseEntityKey> {

    private static final long serialVersionUID = 1L;

}
