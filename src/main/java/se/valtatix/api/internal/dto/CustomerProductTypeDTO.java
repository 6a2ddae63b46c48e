/*
 * Maps customer product types to lower-case JSON strings. fromString compares each stored string
 * exactly against the input, calling equals on the stored side, so null input returns UNKNOWN
 * rather than throwing, and "MPBX" also returns UNKNOWN.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum CustomerProductTypeDTO {

    MPBX("mpbx"),
    CENTREX("centrex"),
    SIP("sip"),
    FLOW("flow"),
    PRIVATE("private"),
    BUNDLE("bundle"),
    UNKNOWN("unknown");

    private final String text;

    private CustomerProductTypeDTO(String text) {
        this.text = text;
    }

    @JsonCreator
    public static CustomerProductTypeDTO fromString(String value) {
        for (CustomerProductTypeDTO enumValue : values()) {
            if (enumValue.text.equals(value)) {
                return enumValue;
            }
        }
        return CustomerProductTypeDTO.UNKNOWN;
    }

    @JsonValue
    @Override
    public String toString() {
        return this.text;
    }

}
