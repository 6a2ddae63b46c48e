/*
 * Operator binding keyed by a QueueEntityKey; it adds only a serialization version id.
 */
package se.valtatix.api.internal.dto.operator;

import se.valtatix.api.internal.entity.QueueEntityKey;

public class QueueOperatorBindingDTO extends IdentifiableOperatorBindingDTO<QueueEntityKey> {

	private static final long serialVersionUID = 1L;

}
