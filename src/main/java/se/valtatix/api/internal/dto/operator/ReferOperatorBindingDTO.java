/*
 * Operator binding keyed by a ReferEntityKey; it adds only a serialization version id.
 */
package se.valtatix.api.internal.dto.operator;

import se.valtatix.api.internal.entity.ReferEntityKey;

public class ReferOperatorBindingDTO extends IdentifiableOperatorBindingDTO<ReferEntityKey> {

	private static final long serialVersionUID = 1L;

}
