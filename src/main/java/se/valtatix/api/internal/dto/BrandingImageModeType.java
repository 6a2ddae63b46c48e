/*
 * Names two image modes, each with a JSON name and a file-name suffix. Jackson writes the name and
 * reads it back through fromString.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum BrandingImageModeType {
	DARK("dark", "_dark"),
	DEFAULT("default", "");

	private final String name;
	private final String fileSuffix;

	BrandingImageModeType(String name, String fileSuffix) {
		this.name = name;
		this.fileSuffix = fileSuffix;
	}

	public String getName() {
		return name;
	}

	public String getFileSuffix() {
		return fileSuffix;
	}

	// For json conversion
	@JsonValue
	@Override
	public String toString() {
		return name;
	}

	/**
	 * Matching is exact and case-sensitive. For example, "dark" gives DARK with suffix "_dark",
	 * while "Dark" falls through to DEFAULT.
	 */
	@JsonCreator
	public static BrandingImageModeType fromString(String value) {
		for (BrandingImageModeType c : BrandingImageModeType.values()) {
			if (c.name.equals(value)) {
				return c;
			}
		}
		// Return default on unknown value or null
		return DEFAULT;
	}
}
