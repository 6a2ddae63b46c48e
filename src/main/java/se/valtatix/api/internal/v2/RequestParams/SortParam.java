package se.valtatix.api.internal.v2.RequestParams;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

// used when client need to sow instructions to the server what to sort returned data by and ordering of the result list
public class SortParam {

    private String sort;

    public SortParam(String sort) {
        this.sort = sort;
    }


    @JsonCreator
    public SortParam fromString(final String string) {
        return new SortParam(string);
    }

    /**
     * Serializes as the sort text exactly as received. Nothing here parses the field or the order.
     */
    @JsonValue
    @Override
    public String toString() {
        return this.sort;
    }

}
