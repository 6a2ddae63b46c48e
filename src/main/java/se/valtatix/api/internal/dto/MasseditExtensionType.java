/*
 * Names the kinds of entries mass edit handles and ties each to a lowercase string that Jackson
 * writes out and reads back.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;

public enum MasseditExtensionType {
	EXTENSION("extension"),
	MBB("mbb"),
	TEMPLATE("template");

	private final String name;

	MasseditExtensionType(String name) {
		this.name = name;
	}

	/**
	 * Matching ignores case, so "MBB" gives MBB. Null or any unmatched text falls back to
	 * EXTENSION instead of failing.
	 */
	@JsonCreator
	public static MasseditExtensionType fromString(final String type) {
		return Arrays.stream(values())
				.filter(value -> value.name.equalsIgnoreCase(type))
				.findFirst().orElse(EXTENSION);
	}


	@Override
	@JsonValue
	public String toString() {
		return this.name;
	}
}
