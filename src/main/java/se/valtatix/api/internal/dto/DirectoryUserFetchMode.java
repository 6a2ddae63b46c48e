/*
 * Lists the modes for fetching directory users and maps them to and from lower-case JSON strings,
 * with UNKNOWN for anything unrecognised.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum DirectoryUserFetchMode {
    MATCHING,
    NON_MATCHING,
    UNIQUE_EMAIL,
    UNKNOWN;

    @JsonValue
    @Override
    public String toString() {
        // Lower-cases the constant name, so UNIQUE_EMAIL is written as unique_email.
        return this.name().toLowerCase();
    }

    @JsonCreator
    public static DirectoryUserFetchMode fromString(String value) {
        try {
            // Upper-cases the input before lookup, so unique_email and Unique_Email both give
            // UNIQUE_EMAIL; a null or unmatched value throws, and the catch below turns that into
            // UNKNOWN.
            return valueOf(value.toUpperCase());
        }
        catch (RuntimeException e) {
            return UNKNOWN;
        }
    }

}
