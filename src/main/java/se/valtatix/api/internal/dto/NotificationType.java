/*
 * Lists notification kinds, each tied to a lowercase string that Jackson writes out and parses
 * back.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;

public enum NotificationType {
    INFO ("info"),
    ALERT ("alert"),
    UNKNOWN ("unknown");

    private String text;

    NotificationType(final String text) {
        this.text = text;
    }

    /**
     * Matching ignores case, so "Alert" gives ALERT. Because equalsIgnoreCase returns false for
     * null, a null or unmatched value gives UNKNOWN instead of failing.
     */
    @JsonCreator
    public static NotificationType fromString(final String type) {
        return Arrays.stream(NotificationType.values())
                .filter(value -> value.text.equalsIgnoreCase(type))
                .findFirst().orElse(UNKNOWN);
    }

    @JsonValue
    public String toString() {
        return this.text;
    }
}
