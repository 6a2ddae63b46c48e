/*
 * Sign-in states that Jackson turns into their lowercase text and reads back without regard to
 * case.
 */
package se.valtatix.api.internal.dto.socialintegration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum SignInStatus {
	OK("ok"),
	ONGOING("ongoing"),
	UNKNOWN("unknown");
	
	private final String text;
	
	SignInStatus(String text) {
		this.text = text;
	}
	
	/**
	 * Upper-cases the input before the lookup, so "Ongoing" gives ONGOING; unmatched text gives
	 * UNKNOWN instead of failing.
	 */
	@JsonCreator
	public static SignInStatus fromString(String s) {
		try {
			return valueOf(s.toUpperCase());
		}
		catch (IllegalArgumentException e) {
			return UNKNOWN;
		}
	}
	
	@JsonValue
	@Override
	public String toString() {
		return this.text;
	}
}
