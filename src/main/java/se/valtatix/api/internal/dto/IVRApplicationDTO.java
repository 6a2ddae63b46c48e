/*
 * Declares an IVR application DTO keyed by IVRApplicationEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IVRApplicationEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class IVRApplicationDTO extends IdentifiableEntity<IVRApplicationEntityKey> {

    private static final long serialVersionUID = 1L;

}
