/*
 * Carries two call waiting flags, one plain and one named native, as boxed Booleans, so either can
 * be left null; no rule links the two.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class CallWaitingDTO implements Serializable {
	private Boolean callWaiting;
	private Boolean callWaitingNative;

	public Boolean getCallWaiting() {
		return callWaiting;
	}

	public void setCallWaiting(Boolean callWaiting) {
		this.callWaiting = callWaiting;
	}

	public Boolean getCallWaitingNative() {
		return callWaitingNative;
	}

	public void setCallWaitingNative(Boolean callWaitingNative) {
		this.callWaitingNative = callWaitingNative;
	}
}
