/*
 * Maps credential kinds to lower-case JSON strings; parsing upper-cases the input and matches
 * constant names, so "Mobile" yields MOBILE and unmatched text yields UNKNOWN.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum CredentialType {
    EMAIL("email"),
    FIXED("fixed"),
    MOBILE("mobile"),
    UNKNOWN("unknown");

    private final String str;

    CredentialType(String str) {
        this.str = str;
    }

    @JsonCreator
    public static CredentialType fromString(String value) {
        try {
            // A null value fails in toUpperCase with NullPointerException, which this catch does
            // not handle.
            return CredentialType.valueOf(value.toUpperCase());
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }

    @Override
    @JsonValue
    public String toString() {
        return this.str;
    }
}
