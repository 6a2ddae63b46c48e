/*
 * Describes a PBX mode's referral. It holds the profile key of the owning mode, a
 * PbxModeReferType, a name, and three possible targets: a phone number, an extension key and a
 * sound key.
 */
package se.valtatix.api.internal.dto.pbxtable;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.ProfileEntityKey;
import se.valtatix.api.internal.entity.SoundEntityKey;

public class PbxModeReferDTO {

	/**
	 * Same key type that PbxModeDTO uses as its identity.
	 */
	private ProfileEntityKey ownerPbxMode;
	/**
	 * Nothing here enforces which of phoneNumber, referExtension or sound is filled for a given
	 * type; all three may be null at once.
	 */
	private PbxModeReferType type;
	private String name;
	private String phoneNumber;
	private ExtensionEntityKey referExtension;
	private SoundEntityKey sound;


	public ProfileEntityKey getOwnerPbxMode() {
		return ownerPbxMode;
	}
	public void setOwnerPbxMode(ProfileEntityKey ownerPbxMode) {
		this.ownerPbxMode = ownerPbxMode;
	}
	public PbxModeReferType getType() {
		return type;
	}
	public void setType(PbxModeReferType type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public ExtensionEntityKey getReferExtension() {
		return referExtension;
	}
	public void setReferExtension(ExtensionEntityKey referExtension) {
		this.referExtension = referExtension;
	}
	public SoundEntityKey getSound() {
		return sound;
	}
	public void setSound(SoundEntityKey sound) {
		this.sound = sound;
	}
}
