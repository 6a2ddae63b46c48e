package se.valtatix.api.internal.v2.RequestParams;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

// used for quering a server with  multiple id numbers when fetching data, consisting of a list of comma separated
// integers such as: ?idList=3,6,8
public class IntegerList {

    private List<Integer> ids;

	public IntegerList(List<Integer> ids) {
		this.ids = ids;
	}

    /**
     * Items are trimmed and parsed with Integer.parseInt. Values beyond the int range, blanks such
     * as "3,,8", or null input throw instead of being skipped.
     */
    @JsonCreator
    public static IntegerList fromString(final String string) {
        List<Integer> ids = Arrays.stream(string.split(",")).map(s -> Integer.parseInt(s.trim()))
                .collect(Collectors.toList());

        return new IntegerList(ids);
    }

    @Override
    @JsonValue
    public String toString() {

        if (ids == null) {
            return "";
        }

        return ids.stream().map(e -> "" + e).collect(Collectors.joining(","));
    }

	/**
	 * Returns the stored list itself, so changes to it show up in toString.
	 */
	public List<Integer> get() {
		return ids;
	}

}
