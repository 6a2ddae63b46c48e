/*
 * Operator binding keyed by an ExtensionEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto.operator;

import se.valtatix.api.internal.entity.ExtensionEntityKey;

public class ExtensionOperatorBindingDTO extends IdentifiableOperatorBindingDTO<ExtensionEntityKey> {
}
