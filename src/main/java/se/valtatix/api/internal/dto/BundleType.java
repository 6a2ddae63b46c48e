package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.List;

public enum BundleType {
	FIXED("fixed"),
	MOBILE("mobile"),
	FEATURE("feature");
	private String type;
	BundleType(String type) {
		this.type = type;
	}
	// For json conversion
	@JsonCreator
	public static BundleType fromString(String value) {
		// The match is case-sensitive. Unknown or null values become FEATURE rather than failing.
		for (BundleType c : BundleType.values()) {
			if (c.type.equals(value)) {
				return c;
			}
		}
		// Default to feature if the value doesn't match fixed, mobile etc
		return FEATURE;
	}
	@Override
	@JsonValue
	public String toString() {
		return this.type;
	}

	@Deprecated
	public static BundleType fromCapabilitiesUsingDescription(List<String> additionalDescriptions) {
		// "mobil" is checked before "samtals", so a description containing both yields MOBILE.
		// Null elements throw.
		if (additionalDescriptions.stream().anyMatch(description -> description.toLowerCase().contains("mobil"))) {
			return MOBILE;
		}
		// TODO: Hard coded! Add more logic here if we can't use capabilities for the cases
		if (additionalDescriptions.stream().anyMatch(description -> description.toLowerCase().contains("samtals"))) {
			return FIXED;
		}
		return FEATURE;
	}

	public static BundleType fromCapabilities(List<String> additionalCapabilities) {
		// The checks are case-insensitive substring matches, with "mobile" checked first. An empty
		// list yields FEATURE.
		if (additionalCapabilities.stream().anyMatch(capability -> capability.toLowerCase().contains("mobile"))) {
			return MOBILE;
		}
		// TODO: Hard coded! Add more logic here if we can't use capabilities for the cases
		if (additionalCapabilities.stream().anyMatch(capability -> capability.toLowerCase().contains("fixed_phone_number") || capability.toLowerCase().contains("callrestrict"))) {
			return FIXED;
		}
		return FEATURE;
	}
}
