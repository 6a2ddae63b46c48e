/*
 * Carries a personal number and a call initiator value as a serializable bean. Callers fill it
 * either through the two-argument constructor or through the no-argument constructor followed by
 * the setters.
 */
package se.valtatix.api.internal.dto.bankid;

import java.io.Serializable;

public class BankIDPhoneAuthDTO implements Serializable{

	private static final long serialVersionUID = 1L;

	private String personalNumber;
	private String callInitiator;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public BankIDPhoneAuthDTO() {
    }

    public BankIDPhoneAuthDTO(final String personalNumber, final String callInitiator) {
        this.personalNumber = personalNumber;
        this.callInitiator = callInitiator;
    }

    public void setCallInitiator(final String callInitiator) {
        this.callInitiator = callInitiator;
    }

	public String getCallInitiator() {
		return callInitiator;
	}

	public String getPersonalNumber() {
		return personalNumber;
	}

	public void setPersonalNumber(final String personalNumber) {
		this.personalNumber = personalNumber;
	}
}
