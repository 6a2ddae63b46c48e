/*
 * Maps each terminal access restriction to its lowercase text, which Jackson uses for reading and
 * writing JSON.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum TerminalAccessRestrictionType {
    PARTNERADMIN("partneradmin"),
    HOMEADMIN("homeadmin"),
    HOMEUSER("homeuser"),
    UNKNOWN("unknown");

    private final String text;
    TerminalAccessRestrictionType(String text) {
        this.text = text;
    }



    @JsonCreator
    public static TerminalAccessRestrictionType fromString( String text ) {
        try {
            // Upper-casing the input makes matching case-insensitive, so "HomeAdmin" gives
            // HOMEADMIN. Unmatched text gives UNKNOWN. A null text throws NullPointerException,
            // which the catch does not cover.
            return TerminalAccessRestrictionType.valueOf(text.toUpperCase());
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }

    @Override
    @JsonValue
    public String toString() {
        return text;
    }

}
