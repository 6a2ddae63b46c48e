/*
 * Maps SIM card kinds to lowercase JSON strings. Jackson writes each constant through toString and
 * reads it back through fromString.
 */
package se.valtatix.api.internal.v2.simcards;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum SimCardType {

    MAIN("main"), TWIN("twin"), UNKNOWN("unknown");

    private String type;

    private SimCardType(String type) {
        this.type = type;
    }

    @JsonCreator
    public static SimCardType fromString(String type) {
        for (SimCardType simCardType : values()) {
            // Matching is exact and case-sensitive, so "Main", "TWIN" or a null argument falls
            // through to UNKNOWN instead of throwing.
            if (simCardType.type.equals(type)) {
                return simCardType;
            }
        }
        return UNKNOWN;
    }

    @Override
    @JsonValue
    public String toString() {
        return type;
    }
}
