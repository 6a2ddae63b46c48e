/*
 * Pairs a porting state with a state message, both enums that Jackson writes as their lower-case
 * names and reads back by matching that text. Text that matches no constant maps to UNKNOWN
 * instead of failing, so unexpected values in a JSON body still deserialize.
 */
package se.valtatix.api.internal.dto.customerporting;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

public class PortingStateDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private PortingState state;
    private PortingStateMessage message;

    public PortingState getState() {
        return state;
    }

    public void setState(final PortingState state) {
        this.state = state;
    }

    public PortingStateMessage getMessage() {
        return message;
    }

    public void setMessage(final PortingStateMessage message) {
        this.message = message;
    }

    public enum PortingStateMessage {
        UNKNOWN;

        /**
         * The lower-case name is both the JSON value and what fromString compares against, so the
         * two must stay in step.
         */
        @Override
        @JsonValue
        public String toString() {
            return this.name().toLowerCase();
        }

        /**
         * UNKNOWN is the only constant, so "unknown" matches it and every other input falls
         * through to the same result.
         */
        @JsonCreator
        public static PortingStateMessage fromString(final String text) {
            for (final PortingStateMessage val : values()) {
                if (val.toString().equals(text)) {
                    return val;
                }
            }
            return UNKNOWN;
        }
    }

    public enum PortingState {
        UNSENT,
        SENT,
        ERROR,
        COMPLETED,
        UNKNOWN;

        @Override
        @JsonValue
        public String toString() {
            return this.name().toLowerCase();
        }

        /**
         * Matching is exact and case-sensitive: "sent" gives SENT, while "SENT", null or any
         * unlisted text gives UNKNOWN.
         */
        @JsonCreator
        public static PortingState fromString(final String text) {
            for (final PortingState val : values()) {
                if (val.toString().equals(text)) {
                    return val;
                }
            }
            return UNKNOWN;
        }
    }
}
