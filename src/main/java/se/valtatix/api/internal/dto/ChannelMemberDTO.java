/*
 * Describes one channel member under a ChannelMemberEntityKey identity, pointing to a chat user
 * key and an extension key, with loggedIn and editable flags and a ContactDTO. Every field is set
 * independently, so nothing requires either key, or only one of them, to be present.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.annotation.PersonalData;
import se.valtatix.api.internal.entity.ChannelMemberEntityKey;
import se.valtatix.api.internal.entity.ChatUserEntityKey;
import se.valtatix.api.internal.entity.ExtensionEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ChannelMemberDTO extends IdentifiableEntity<ChannelMemberEntityKey>
{

	private static final long serialVersionUID = 1L;
	/**
	 * Both member keys carry the PersonalData marker; the flags and the contact do not.
	 */
	@PersonalData
	private ChatUserEntityKey chatUserKey;
	@PersonalData
	private ExtensionEntityKey extensionKey;

	private Boolean loggedIn;

	private Boolean editable;

	private ContactDTO contactDTO;

	public Boolean getLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(Boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setChatUserKey(ChatUserEntityKey chatUserKey) {
		this.chatUserKey = chatUserKey;
	}

	public ChatUserEntityKey getChatUserKey() {
		return chatUserKey;
	}

	public ContactDTO getContactDTO() {
		return contactDTO;
	}

	public void setContactDTO(ContactDTO contactDTO) {
		this.contactDTO = contactDTO;
	}

    public ExtensionEntityKey getExtensionKey() {
		return extensionKey;
	}

	public void setExtensionKey(ExtensionEntityKey extensionKey) {
		this.extensionKey = extensionKey;
	}

	public Boolean getEditable() {
		return editable;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}
}
