/*
 * Plain public fields carry an identity key, a sound key and a variable name for an
 * AnumberApplicationOptionDTO. No logic runs here.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.IdentityAuthEntityKey;
import se.valtatix.api.internal.entity.SoundEntityKey;

public class BankidOptionDTO extends IdentifiableEntity<IdentityAuthEntityKey> implements AnumberApplicationOptionDTO {

	public IdentityAuthEntityKey identityKey;
	public SoundEntityKey openBankidAndSignSound;
	public String variableName;


}
