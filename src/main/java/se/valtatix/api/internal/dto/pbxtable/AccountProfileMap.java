/*
 * Pairs an owning extension key with a profile key. Lists of these form the accountsProfilesMap of
 * CreatePbxEventDTO.
 */
package se.valtatix.api.internal.dto.pbxtable;

import java.io.Serializable;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.ProfileEntityKey;

/**
 * Both keys are plain settable fields; neither is checked or required here.
 */
public class AccountProfileMap implements Serializable {

	private ExtensionEntityKey ownerKey;
	private ProfileEntityKey profileKey;

	public ExtensionEntityKey getOwnerKey() {
		return ownerKey;
	}

	public void setOwnerKey(ExtensionEntityKey ownerKey) {
		this.ownerKey = ownerKey;
	}

	public ProfileEntityKey getProfileKey() {
		return profileKey;
	}

	public void setProfileKey(ProfileEntityKey profileKey) {
		this.profileKey = profileKey;
	}

}
