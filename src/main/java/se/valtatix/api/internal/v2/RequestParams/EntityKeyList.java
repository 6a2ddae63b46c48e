/*
 * Wraps a list of integer ids that Jackson reads from and writes to a single comma-separated
 * string, trimming spaces around each item when parsing.
 */
package se.valtatix.api.internal.v2.RequestParams;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

// Used for parsing multiple requested ids (query param) eg. ?idList=3,6,8
public class EntityKeyList {

    private List<Integer> ids;

    public EntityKeyList(final List<Integer> ids) {
        this.ids = ids;
    }

    /**
     * Each item is trimmed before Integer.parseInt, so "3, 6 ,8" gives [3, 6, 8]; an empty middle
     * item as in "3,,8", or non-numeric text, throws NumberFormatException.
     */
    @JsonCreator
    public static EntityKeyList fromString(final String string) {
        final List<Integer> ids = Arrays.stream(string.split(",")).map(s -> Integer.parseInt(s.trim()))
                .collect(Collectors.toList());
        return new EntityKeyList(ids);
    }

    @Override
    @JsonValue
    public String toString() {

        // A null list serializes as an empty string.
        if (ids == null) {
            return "";
        }

        return ids.stream().map(e -> "" + e).collect(Collectors.joining(","));
    }
}
