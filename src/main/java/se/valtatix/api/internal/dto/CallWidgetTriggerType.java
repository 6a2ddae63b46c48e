/*
 * Call widget trigger kinds, carried in JSON as lowercase text.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum CallWidgetTriggerType {
	ONANSWER("onanswer"),
	ONUSERINTERACTION("onuserinteraction"),
	UNKNOWN("unknown");

	private final String text;

	private CallWidgetTriggerType(String text) {
		this.text = text;
	}

	/**
	 * Matches by uppercased constant name, so "onAnswer" gives ONANSWER and unmatched text gives
	 * UNKNOWN. This relies on each text being its constant name in lowercase.
	 */
	@JsonCreator
	public static CallWidgetTriggerType fromString(String string) {
		try {
			return CallWidgetTriggerType.valueOf(string.toUpperCase());
		} catch(IllegalArgumentException iae) {
			return UNKNOWN;
		}
	}

	@Override
	@JsonValue
	public String toString() {
		return text;
	}
}
