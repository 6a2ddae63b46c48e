/*
 * Operator binding keyed by a CallgroupEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto.operator;

import se.valtatix.api.internal.entity.CallgroupEntityKey;

public class CallgroupOperatorBindingDTO extends IdentifiableOperatorBindingDTO<CallgroupEntityKey> {
}
