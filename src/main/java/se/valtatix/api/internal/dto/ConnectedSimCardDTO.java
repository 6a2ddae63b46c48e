/*
 * Declares a connected SIM card DTO keyed by ConnectedSimCardEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ConnectedSimCardEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ConnectedSimCardDTO extends IdentifiableEntity<ConnectedSimCardEntityKey> {

    private static final long serialVersionUID = 1L;

}
