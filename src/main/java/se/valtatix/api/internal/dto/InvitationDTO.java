/*
 * Keyed entity (InvitationEntityKey) that ties a password to the invited NumberDTO number and
 * ContactDTO contact; the accessors store and return values as given.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.InvitationEntityKey;

public class InvitationDTO extends IdentifiableEntity<InvitationEntityKey> {
	
	private static final long serialVersionUID = 1L;
	
	private String password;
	/**
	 * Typed NumberDTO, whereas FlowAccountDTO uses PhoneNumberDTO for its number.
	 */
	private NumberDTO number; 
	private ContactDTO contact;

	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public NumberDTO getNumber() {
		return number;
	}
	public void setNumber(NumberDTO number) {
		this.number = number;
	}
	public ContactDTO getContact() {
		return contact;
	}
	public void setContact(ContactDTO contact) {
		this.contact = contact;
	}

}
