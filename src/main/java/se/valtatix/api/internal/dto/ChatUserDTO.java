/*
 * Describes one chat participant keyed by a ChatUserEntityKey through IdentifiableEntity, with a
 * mobile number and extension key both marked PersonalData, a removed flag and a linked
 * ContactDTO, all read and written directly.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.ChatUserEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ChatUserDTO extends IdentifiableEntity<ChatUserEntityKey> {

	private static final long serialVersionUID = 1L;

	@PersonalData
	private String mobileNumber;

	@PersonalData
	private ExtensionEntityKey extensionKey;

	/**
	 * A Boolean wrapper, so an unset value is null and unboxing it into a boolean throws
	 * NullPointerException.
	 */
	private Boolean removed;

	private ContactDTO contact;


	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public ExtensionEntityKey getExtensionKey() {
		return extensionKey;
	}

	public void setExtensionKey(ExtensionEntityKey extensionKey) {
		this.extensionKey = extensionKey;
	}

	public Boolean getRemoved() {
		return removed;
	}

	public void setRemoved(Boolean removed) {
		this.removed = removed;
	}

	public ContactDTO getContact() {
		return contact;
	}

	public void setContact(ContactDTO contact) {
		this.contact = contact;
	}

}
