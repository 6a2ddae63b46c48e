package se.valtatix.api.internal.v2.RequestParams;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

// used for fetching data consisting of a comma separated list when quering the backend with multiple Strings such as: ?idList=bees,dogs,apes
public class StringList {

    private List<String> ids;

	public StringList(List<String> ids) {
		this.ids = ids;
	}

    /**
     * Items are trimmed but empty ones are kept, so "a, ,b" gives ["a", "", "b"]. Trailing commas
     * are dropped by split, so "a,b," gives ["a", "b"].
     */
    @JsonCreator
    public static StringList fromString(final String string) {
        List<String> strings = Arrays.stream(string.split(",")).map(s -> s.trim())
                .collect(Collectors.toList());

        return new StringList(strings);
    }

    @Override
    @JsonValue
    public String toString() {

        if (ids == null) {
            return "";
        }

        return ids.stream().map(e -> "" + e).collect(Collectors.joining(","));
    }

	public List<String> get() {
		return ids;
	}

}
