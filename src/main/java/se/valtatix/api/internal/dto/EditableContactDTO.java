/*
 * Contact with an identifying key, a contact type, an avatar resource and a map of contact fields
 * by name. Fields can be replaced as a whole map or read and written one at a time, and the
 * single-field methods cope with the map being null.
 */
package se.valtatix.api.internal.dto;

import java.util.HashMap;
import java.util.Map;

import se.valtatix.api.internal.entity.ContactEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class EditableContactDTO extends IdentifiableEntity<ContactEntityKey> {

	private static final long serialVersionUID = 1L;
	
	private ContactDTO.ContactDTOType type;
	private Map<String, ContactFieldDTO> contactFields;
	private String avatarResource;

	public EditableContactDTO() {
		contactFields = new HashMap<>();
	}

	/**
	 * Unlike the no-argument constructor, this one leaves contactFields null, so getContactFields
	 * returns null until a field is set.
	 */
	public EditableContactDTO(ContactDTO.ContactDTOType type) {
		super();
		this.type = type;
	}

	public String getAvatarResource() {
		return avatarResource;
	}

	public void setAvatarResource(String avatarResource) {
		this.avatarResource = avatarResource;
	}

	public ContactDTO.ContactDTOType getType() {
		return type;
	}

	public void setType(ContactDTO.ContactDTOType type) {
		this.type = type;
	}

	public Map<String, ContactFieldDTO> getContactFields() {
		return contactFields;
	}

	public void setContactFields(Map<String, ContactFieldDTO> contactFields) {
		this.contactFields = contactFields;
	}
	
	/**
	 * Creates the map on first use, so a contact built with only a type can still take fields; a
	 * value under an existing key is overwritten.
	 */
	public void setContactField(String key, ContactFieldDTO contactField) {
		if (contactFields == null) {
			contactFields = new HashMap<>();
		}
		contactFields.put(key, contactField);
	}
	
	/**
	 * Returns null both when there is no map and when the key is absent, so callers cannot tell
	 * these cases apart.
	 */
	public ContactFieldDTO getContactField(String key) {
		if (contactFields == null) {
			return null;
		}
		return contactFields.get(key);
	}
}
