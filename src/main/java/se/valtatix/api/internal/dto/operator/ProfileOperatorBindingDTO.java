/*
 * Operator binding keyed by a ProfilePlusIdEntityKey, with no extra fields.
 */
package se.valtatix.api.internal.dto.operator;

import se.valtatix.api.internal.entity.ProfilePlusIdEntityKey;

public class ProfileOperatorBindingDTO extends IdentifiableOperatorBindingDTO<ProfilePlusIdEntityKey> {
}
