package se.valtatix.api.internal.v2.RequestParams;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

// Used for when client filtered free text instructions for parsing on server side
// consisting of a string to be parsed on the server side
public class FilterParam {

    private String filter;

    public FilterParam(String filter) {
        this.filter = filter;
    }

    @JsonCreator
    public FilterParam fromString(final String string) {
        return new FilterParam(string);
    }

    /**
     * Serializes as the raw filter text. A null filter gives null, not an empty string.
     */
    @JsonValue
    @Override
    public String toString() {
        return this.filter;
    }

}
