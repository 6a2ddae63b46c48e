/*
 * Maps credential states to lower-case strings for JSON through Jackson. fromString upper-cases
 * its input and matches constant names, so "onboarding_verifying" parses to ONBOARDING_VERIFYING,
 * while any unmatched text becomes UNKNOWN instead of failing.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum CredentialState {
    VALIDATED("validated"),
    VERIFYING("verifying"),
    ONBOARDING_VERIFYING("onboarding_verifying"),
    INVALIDATED("invalidated"),
    LEGACY("legacy"),
    UNKNOWN("unknown");

    private final String str;

    CredentialState(String str) {
        this.str = str;
    }

    @JsonCreator
    public static CredentialState fromString(String value) {
        try {
            return CredentialState.valueOf(value.toUpperCase());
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
