package se.valtatix.api.internal.v2.RequestParams;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

// used for when client seraches for a string to be parsed on the server side
public class SearchParam {

    private String search;

    public SearchParam(String search) {
        this.search = search;
    }

    public String getSearch() {
        return this.search;
    }

    /**
     * Wraps the raw query text without trimming or validation. Null stays null, and toString
     * returns it unchanged.
     */
    @JsonCreator
    public static SearchParam fromString(final String string) {
        return new SearchParam(string);
    }

    @JsonValue
    @Override
    public String toString() {
        return this.search;
    }
}
