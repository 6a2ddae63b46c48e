/*
 * Integer-backed EntityKey tagged "favorite". fromString runs assertType with this tag before
 * wrapping extractIdInt's result; the constructor passes the tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FavoriteEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "favorite";

    public static FavoriteEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new FavoriteEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public FavoriteEntityKey(Integer favoriteId) {
        super(TYPE, favoriteId);
    }

}
