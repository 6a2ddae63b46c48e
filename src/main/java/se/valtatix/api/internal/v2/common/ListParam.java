/*
 * Holds the raw string pieces of a comma-separated parameter and turns them into a typed list on
 * demand. fromString, which is also the Jackson creator, splits the text on commas, and a null
 * text gives the shared EMPTY instance. The other factories build from a string list or from
 * objects through their toString. getParams applies a caller-supplied converter to each piece, and
 * toString joins the pieces back with commas.
 */
package se.valtatix.api.internal.v2.common;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ListParam<T> implements Serializable {

    /**
     * Shared raw-typed instance with an empty list, handed out for every null input and by
     * emptyParam.
     */
    private static final ListParam EMPTY = new ListParam();

    private List<String> params;

    private ListParam(){
        this(Collections.emptyList());
    }

    private ListParam(List<String> params) {
        this.params = params;
    }

    public static ListParam fromSingleString(String param) {
        return fromStringList(Arrays.asList(param));
    }

    public static ListParam fromStringList(List<String> params) {
        return new ListParam(params);
    }

    public static <T> ListParam<T> fromType(T param) {
        return fromString(param.toString());
    }


    public static <T> ListParam<T> fromTypes(List<T> params) {
        return fromStringList(params.stream().map(Objects::toString).collect(Collectors.toList()));
    }

    /**
     * Converts lazily on each call, so "1,2" with Integer::valueOf yields [1, 2].
     */
    public List<T> getParams(Function<String, T> converter) {
        return params.stream().map(converter).collect(Collectors.toList());
    }

    @Override
    public String toString() {
        return this.params.stream().collect(Collectors.joining(","));
    }

    @JsonCreator
    public static <T> ListParam<T> fromString(String key) {
        if (key == null) {
            return EMPTY;
        }
        // String.split drops trailing empty pieces but keeps inner ones: "a,,b" gives ["a", "",
        // "b"], and "" gives [""].
        return new ListParam(Arrays.stream(key.split(",")).collect(Collectors.toList()));
    }

    public static <T> ListParam<T> emptyParam() {
        return EMPTY;
    }
}
