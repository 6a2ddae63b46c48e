/*
 * Lists eSIM profile states, each with a lower-case text that serves as its JSON form, and maps
 * incoming text back to a state.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;

public enum ESimProfileState {
    AVAILABLE("available"),
    ALLOCATED("allocated"),
    CONFIRMED("confirmed"),
    RELEASED("released"),
    DOWNLOADED("downloaded"),
    INSTALLED("installed"),
    ERROR("error"),
    UNAVAILABLE("unavailable"),
    UNKNOWN("unknown");

    /**
     * The text is fixed per constant and is both what toString writes and what fromString matches
     * against.
     */
    private final String text;

    ESimProfileState(String text) {
        this.text = text;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.text;
    }

    @JsonCreator
    public static ESimProfileState fromString(String value) {
        // Scans the constants in declaration order and compares case-insensitively, so Installed
        // yields INSTALLED; a null or unmatched value matches nothing and yields UNKNOWN.
        return Arrays.stream(ESimProfileState.values())
                .filter(v -> v.text.equalsIgnoreCase(value))
                .findFirst()
                .orElse(ESimProfileState.UNKNOWN);
    }
}
