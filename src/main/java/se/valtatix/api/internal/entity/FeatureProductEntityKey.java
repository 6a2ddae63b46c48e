/*
 * Integer-backed EntityKey tagged "featureproduct". fromString calls assertType with this tag
 * before building a key from extractIdInt's result, and the constructor passes the same tag to
 * super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class FeatureProductEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "featureproduct";

    public static FeatureProductEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new FeatureProductEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public FeatureProductEntityKey(Integer featureProductId) {
        super(TYPE, featureProductId);
    }

}
