/*
 * Operator binding keyed by a FaxEntityKey; it adds only a serialization version id.
 */
package se.valtatix.api.internal.dto.operator;

import se.valtatix.api.internal.entity.FaxEntityKey;

public class FaxOperatorBindingDTO extends IdentifiableOperatorBindingDTO<FaxEntityKey> {

	private static final long serialVersionUID = 1L;

}
