/*
 * Enum of recording actions, each written to JSON as its text, with parsing falling back to
 * UNKNOWN.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum RecordingActionType {
    LISTEN("listen"),
    DOWNLOAD("download"),
    UNKNOWN("UNKNOWN");

    private final String action;

    RecordingActionType(String action) {
        this.action = action;
    }

    /**
     * Exact, case-sensitive match: "listen" gives LISTEN, while "LISTEN", null or unmatched text
     * gives UNKNOWN, whose own text is the uppercase "UNKNOWN".
     */
    @JsonCreator
    public static RecordingActionType fromString(String text) {
        for (RecordingActionType action : RecordingActionType.values()) {
            if (action.action.equals(text)) {
                return action;
            }
        }
        return UNKNOWN;
    }

    @JsonValue
    @Override
    public String toString() {
        return action;
    }
}
