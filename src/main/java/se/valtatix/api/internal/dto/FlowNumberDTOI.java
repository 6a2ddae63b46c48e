/*
 * Serializable contract for a number's avatar image bytes, its NumberDTO phone number and its
 * display name.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public interface FlowNumberDTOI extends Serializable {
	
	void setAvatar(byte[] avatar);
	
	byte[] getAvatar();
	
	public void setPhoneNumber(NumberDTO number);
	
	public NumberDTO getPhoneNumber();
	
	public void setDisplayName(String displayName);
	
	public String getDisplayName();

}
