/*
 * Extends IdentifiableEntity keyed by TerminalTypeEntityKey, adding no state beyond the inherited
 * key and a serialVersionUID.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.TerminalTypeEntityKey;

public class TerminalTypeDTO extends IdentifiableEntity<TerminalTypeEntityKey> {

    private static final long serialVersionUID = 1L;

}
