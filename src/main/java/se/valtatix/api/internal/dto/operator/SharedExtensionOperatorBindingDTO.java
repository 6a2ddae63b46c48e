/*
 * Keyed by ExtensionEntityKey like the extension binding, yet never equal to it, because equals
 * compares classes.
 */
package se.valtatix.api.internal.dto.operator;

import se.valtatix.api.internal.entity.ExtensionEntityKey;

public class SharedExtensionOperatorBindingDTO extends IdentifiableOperatorBindingDTO<ExtensionEntityKey> {

	private static final long serialVersionUID = 1L;

}
