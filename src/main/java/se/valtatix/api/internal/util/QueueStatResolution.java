/*
 * Time buckets for queue statistics, read and written as lowercase names.
 */
package se.valtatix.api.internal.util;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum QueueStatResolution {
    DAY("day"), WEEK("week"), MONTH("month"), NONE("none");

    private String name;

    QueueStatResolution(final String name) {
        this.name = name;
    }

    /**
     * Case-sensitive exact match, so "Day" or null gives NONE; NONE is both a selectable value and
     * the fallback for unrecognised text.
     */
    @JsonCreator
    public static QueueStatResolution fromString(final String string) {
        for (final QueueStatResolution queueStatResolution : QueueStatResolution.values()) {
            if (queueStatResolution.name.equals(string)) {
                return queueStatResolution;
            }
        }
        return NONE;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.name;
    }
}
