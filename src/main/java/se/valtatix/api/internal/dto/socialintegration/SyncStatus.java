/*
 * Sync outcomes that Jackson writes as lowercase text and reads back through a case-insensitive
 * lookup.
 */
package se.valtatix.api.internal.dto.socialintegration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum SyncStatus {
	OK("ok"),
	ERROR("error"),
	UNSUPPORTED_ACCOUNT("unsupported_account"),
	CRITICAL_ERROR("critical_error"),
	UNKNOWN("unknown");

	private final String text;

	SyncStatus(String text) {
		this.text = text;
	}

	/**
	 * "critical_error" is upper-cased to "CRITICAL_ERROR" and matched, and toString gives back
	 * "critical_error", so values round-trip; unmatched text becomes UNKNOWN.
	 */
	@JsonCreator
	public static SyncStatus fromString(String s) {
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
