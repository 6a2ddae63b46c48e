/*
 * Binding keyed by an OperatorEntityKey, letting one operator be listed among another's members.
 */
package se.valtatix.api.internal.dto.operator;

import se.valtatix.api.internal.entity.OperatorEntityKey;

public class OperatorOperatorBindingDTO extends IdentifiableOperatorBindingDTO<OperatorEntityKey> {
}
