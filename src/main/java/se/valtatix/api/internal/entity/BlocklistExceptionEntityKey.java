/*
 * Integer-backed EntityKey tagged "blocklistexception". fromString calls assertType with this tag
 * before building a key from extractIdInt's result, and the constructor hands the tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class BlocklistExceptionEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "blocklistexception";

    public static BlocklistExceptionEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new BlocklistExceptionEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public BlocklistExceptionEntityKey(Integer blocklistExceptionId) {
        super(TYPE, blocklistExceptionId);
    }

}
