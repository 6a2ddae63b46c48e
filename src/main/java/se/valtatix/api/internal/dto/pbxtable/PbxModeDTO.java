/*
 * Describes a PBX mode identified by a ProfileEntityKey. It holds the owning extension key, a
 * name, a priority, a referral description and a plus id.
 */
package se.valtatix.api.internal.dto.pbxtable;

import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.ProfileEntityKey;

public class PbxModeDTO extends IdentifiableEntity<ProfileEntityKey> {

	private ExtensionEntityKey owner;
	private String name;
	/**
	 * Serialized as "high" or "normal" through PbxModePriority's JSON value.
	 */
	private PbxModePriority priority;
	/**
	 * The referral holds a ProfileEntityKey of its own; nothing here keeps it in step with this
	 * mode's key.
	 */
	private PbxModeReferDTO referral;
	/**
	 * Primitive short, so it defaults to 0 and is never null, unlike the object fields.
	 */
	private short plusId;

	public ExtensionEntityKey getOwner() {
		return owner;
	}
	public void setOwner(ExtensionEntityKey owner) {
		this.owner = owner;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public PbxModePriority getPriority() {
		return priority;
	}
	public void setPriority(PbxModePriority priority) {
		this.priority = priority;
	}
	public PbxModeReferDTO getReferral() {
		return referral;
	}
	public void setReferral(PbxModeReferDTO referral) {
		this.referral = referral;
	}
	public short getPlusId() {
		return plusId;
	}
	public void setPlusId(short plusId) {
		this.plusId = plusId;
	}
}
