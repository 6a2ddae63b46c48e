/*
 * Integer-backed EntityKey tagged "country". fromString runs assertType with this tag before
 * wrapping extractIdInt's result; the constructor passes the tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class CountryEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "country";

    public static CountryEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new CountryEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public CountryEntityKey(Integer countryId) {
        super(TYPE, countryId);
    }

}
