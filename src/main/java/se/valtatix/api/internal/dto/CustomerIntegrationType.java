/*
 * Maps integration kinds to lower-case JSON strings. Unlike the credential enums, fromString
 * compares the input exactly with each constant's string, so "microsoftteams" matches but
 * "MicrosoftTeams" or "MICROSOFT_TEAMS" falls through to UNKNOWN.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum CustomerIntegrationType {
    SKYPE_FOR_BUSINESS("skypeforbusiness"),
    MICROSOFT_TEAMS("microsoftteams"),
    UNKNOWN("unknown");

    private final String name;

    CustomerIntegrationType(String name) {
        this.name = name;
    }

    @JsonCreator
    public static CustomerIntegrationType fromString(String value) {

        for (CustomerIntegrationType type : values()) {
            // Calls equals on the input, so a null value throws NullPointerException here.
            if (value.equals(type.name)) {
                return type;
            }
        }

        return CustomerIntegrationType.UNKNOWN;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.name;
    }
}
