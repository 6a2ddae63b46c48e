/*
 * Maps filter strings to enum constants for Jackson. Each constant has a description, which is its
 * JSON form and what fromString matches, and a separate name returned by getName.
 */
package se.valtatix.api.internal.util;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum EntityFilter {
    MOBILE("mobile", "mobile"),
    DESKTOP("desktop", "ida"),
    OPERATOR("operator", "lisa"),
    FLOW_ADMIN("flow_admin", "flow_admin"),
    NONE("none", "none");

    private final String description;
    private final String name;

    EntityFilter(final String description, final String name) {
        this.description = description;
        this.name = name;
    }

    /**
     * Only the description is compared, exactly and case-sensitively, so "lisa" (OPERATOR's name)
     * or "Mobile" returns NONE, as does null.
     */
    @JsonCreator
    public static EntityFilter fromString(final String string) {
        for (final EntityFilter entityFilter : EntityFilter.values()) {
            if (entityFilter.description.equals(string)) {
                return entityFilter;
            }
        }

        return NONE;
    }

    @Override
    @JsonValue
    public String toString() {
        return this.description;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }
}
