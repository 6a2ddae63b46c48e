/*
 * Extends IdentifiableEntity keyed by SharedExtensionEntityKey, adding no state beyond the
 * inherited key and a serialVersionUID.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.SharedExtensionEntityKey;

public class SharedExtensionDTO extends IdentifiableEntity<SharedExtensionEntityKey> {

    private static final long serialVersionUID = 1L;

}
