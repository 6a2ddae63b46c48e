/*
 * Holds extension numbers read from a comma-separated string and written back the same way, with
 * spaces around each item trimmed on input.
 */
package se.valtatix.api.internal.v2.RequestParams;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

// Used for parsing multiple requested extension (query param) eg. ?phoneNumberList=3,6,9
public class ExtensionList {

    private List<Integer> ids;

	public ExtensionList(List<Integer> exts) {
		ids = exts;
	}

    /**
     * String.split drops trailing empty items, so "3,6," parses to [3, 6], but an empty middle
     * item or non-digit text makes Integer.parseInt throw NumberFormatException.
     */
    @JsonCreator
    public static ExtensionList fromString(final String string) {
        List<Integer> ids = Arrays.stream(string.split(",")).map(s -> Integer.parseInt(s.trim()))
                .collect(Collectors.toList());

        return new ExtensionList(ids);
    }

    @Override
    @JsonValue
    public String toString() {

        if (ids == null) {
            return "";
        }

        // Output has no spaces, so input "3, 6" is written back as "3,6".
        return ids.stream().map(e -> "" + e).collect(Collectors.joining(","));
    }

}
