/*
 * Lists the output formats a phone number can be rendered in, each tied to the lowercase name used
 * in JSON. Names map to constants by exact match, and anything unrecognised falls back to RAW.
 * fromNames applies that lookup to a list and removes repeats.
 */
package se.valtatix.api.internal.v2.common.phonenumbers;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public enum PhoneNumberFormats {
    E164("e164"), RAW("raw"), NATIONAL("national"), PREFIX("prefix"), INTERNATIONAL_PRETTY("international_pretty"), NATIONAL_PRETTY("national_pretty");

    private String name;

    PhoneNumberFormats(String name) {
        this.name = name;
    }

    @JsonCreator
    public static PhoneNumberFormats fromString(String type) {
        for (PhoneNumberFormats format : PhoneNumberFormats.values()) {
            if (format.name.equals(type)) {
                return format;
            }
        }
        return RAW;
    }

    /**
     * Serialises as the lowercase name, which is the same string fromString accepts back.
     */
    @JsonValue
    @Override
    public String toString() {
        return name;
    }

    public static List<PhoneNumberFormats> fromNames(List<String> names) {
        if(names != null && !names.isEmpty()) {
            // distinct keeps the first occurrence of each value, so ["raw", "x"] collapses to
            // [RAW].
            return names.stream().map(PhoneNumberFormats::fromString).distinct().collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    public static List<PhoneNumberFormats> all() {
        return Arrays.asList(PhoneNumberFormats.values());
    }


}
