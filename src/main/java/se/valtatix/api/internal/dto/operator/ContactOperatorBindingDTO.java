/*
 * Operator binding keyed by a ContactEntityKey, with no fields of its own.
 */
package se.valtatix.api.internal.dto.operator;

import se.valtatix.api.internal.entity.ContactEntityKey;

public class ContactOperatorBindingDTO extends IdentifiableOperatorBindingDTO<ContactEntityKey> {
}
