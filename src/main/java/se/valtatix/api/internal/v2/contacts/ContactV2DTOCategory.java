/*
 * Lists the contact categories, each carrying the lowercase text used to read and write it in
 * JSON.
 */
package se.valtatix.api.internal.v2.contacts;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public enum ContactV2DTOCategory {

    COLLEAGUE("colleague"),
    PERSONAL("personal"),
    SHARED("shared");

    private final String name;

    ContactV2DTOCategory(String name) {
        this.name = name;
    }

    @JsonCreator
    public static ContactV2DTOCategory fromString(String text) {
        // Matches text case-insensitively; unknown or null text falls back to SHARED instead of
        // failing.
        return Arrays.stream(ContactV2DTOCategory.values()).filter(category -> category.name.equalsIgnoreCase(text)).findFirst().orElse(SHARED);
    }

    public static List<String> getNames(Collection<ContactV2DTOCategory> categories) {
        // Returns the constant names such as COLLEAGUE, not the lowercase JSON text.
        return categories.stream().map(Enum::name).collect(Collectors.toList());
    }

    @JsonValue
    @Override
    public String toString() {
        return name;
    }
}
