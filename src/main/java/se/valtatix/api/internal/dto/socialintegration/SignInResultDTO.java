/*
 * Serializable wrapper for one sign-in status, whose JSON text comes from the annotations on that
 * enum.
 */
package se.valtatix.api.internal.dto.socialintegration;

import java.io.Serializable;

public class SignInResultDTO implements Serializable {

	private SignInStatus signInStatus;

	public SignInStatus getSignInStatus() {
		return signInStatus;
	}

	public void setSignInStatus(SignInStatus signInStatus) {
		this.signInStatus = signInStatus;
	}
}
