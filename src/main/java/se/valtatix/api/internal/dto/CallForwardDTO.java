/*
 * Holds the forwarding type next to a forwarding number and a shared voicemail key. Nothing here
 * ties which of those is filled to the type, so readers check the type first.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

import se.valtatix.api.internal.entity.VoicemailEntityKey;

/**
 * Where a profile forwards its calls: to a number, to the voicemail or to a shared voicemail.
 */
public class CallForwardDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private ForwardingType type;
	private NumberDTO forwardingNumber;
	private VoicemailEntityKey sharedVoicemailKey;

	public ForwardingType getType() {
		return type;
	}

	public void setType(ForwardingType type) {
		this.type = type;
	}

	public NumberDTO getForwardingNumber() {
		return forwardingNumber;
	}

	public void setForwardingNumber(NumberDTO forwardingNumber) {
		this.forwardingNumber = forwardingNumber;
	}

	public VoicemailEntityKey getSharedVoicemailKey() {
		return sharedVoicemailKey;
	}

	public void setSharedVoicemailKey(VoicemailEntityKey sharedVoicemailKey) {
		this.sharedVoicemailKey = sharedVoicemailKey;
	}

	/**
	 * Java serialization writes these constants by name, so renaming one breaks reading earlier
	 * serialized values.
	 */
	public enum ForwardingType {
		NUMBER,
		VOICEMAIL,
		SHAREDVOICEMAIL
	}
}
