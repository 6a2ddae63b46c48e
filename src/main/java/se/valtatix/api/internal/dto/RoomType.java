/*
 * Maps each room kind to the lowercase text that stands for it in JSON, and Jackson reads and
 * writes that text through fromString and toString.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Simple enum with a String representation of the different kinds of rooms
 *
 */
public enum RoomType {
    SESSION("session"),
    ROOM("room"),
    PUBLIC("public"),
    EXTERNAL("external"),
    OMNITICKET("omniticket"),
    UNKNOWN("unknown");

    private final String text;
    RoomType(String text) {
        this.text = text;
    }



    @JsonCreator
    public static RoomType fromString( String text ) {
        // Matching is exact and case-sensitive, so "Room" yields UNKNOWN. Any unlisted text,
        // including "unknown" itself, also yields UNKNOWN. A null text throws
        // NullPointerException.
        return   text.equals("public") ? PUBLIC :
                text.equals("room") ? ROOM :
                        text.equals("session") ? SESSION :
                        text.equals("external") ? EXTERNAL :
                        text.equals("omniticket") ? OMNITICKET :
                                UNKNOWN;
    }

    @Override
    @JsonValue
    public String toString() {
        return text;
    }
}
