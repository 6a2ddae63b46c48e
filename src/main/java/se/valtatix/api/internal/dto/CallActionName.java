/*
 * Lists named call actions with their JSON text. fromString matches exactly and case-sensitively,
 * so "handle-unanswered" gives HANDLE_UNANSWERED, while "Handle-Unanswered" or null gives UNKNOWN.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum CallActionName {
	
	HANDLE_UNANSWERED("handle-unanswered"),
	UNKNOWN("unknown")
	;

	private final String value;

	CallActionName(String value) {
		this.value = value;
	}

	@JsonCreator
	public static CallActionName fromString(String text) {
		for (CallActionName r : CallActionName.values()) {
			if (r.value.equals(text)) {
				return r;
			}
		}
		return CallActionName.UNKNOWN;
	}

	@Override
	@JsonValue
	public String toString() {
		return value;
	}
}
