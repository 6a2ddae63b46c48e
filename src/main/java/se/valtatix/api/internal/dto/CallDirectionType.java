/*
 * Gives call direction with lower-case JSON names. fromString ignores case, so "INCOMING" gives
 * INCOMING. Null or any unmatched text gives UNKNOWN, the first constant.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum CallDirectionType {

	UNKNOWN("unknown"),
	INCOMING("incoming"),
	OUTGOING("outgoing");

	private String name;

	CallDirectionType(String name) {
		this.name = name;
	}

	@Override
	@JsonValue
	public String toString() {
		return name;
	}

	@JsonCreator
	public static CallDirectionType fromString(String text) {
		for (CallDirectionType d : CallDirectionType.values()) {
			if (d.name.equalsIgnoreCase(text)) {
				return d;
			}
		}
		return UNKNOWN;
	}
}
