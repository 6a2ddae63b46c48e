/*
 * Number categories serialized as their uppercase constant names and parsed without regard to
 * case.
 */
package se.valtatix.api.internal.util;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NumberType {
    MOBILE, FIXED, UNKNOWN;

    @Override
    @JsonValue
    public String toString() {
        return this.name().toUpperCase();
    }

    /**
     * Because equalsIgnoreCase is used, "mobile" or "Fixed" resolves; anything else, including
     * null, yields UNKNOWN.
     */
    @JsonCreator
    public static NumberType fromString(final String string) {
        for (final NumberType numberType : NumberType.values()) {
            if (numberType.toString().equalsIgnoreCase(string)) {
                return numberType;
            }
        }
        return UNKNOWN;
    }
}
