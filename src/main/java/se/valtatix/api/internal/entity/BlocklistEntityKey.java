/*
 * Integer-backed EntityKey tagged "blocklist". fromString calls assertType first, then builds a
 * key from extractIdInt; the constructor passes the tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class BlocklistEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "blocklist";

    public static BlocklistEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new BlocklistEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public BlocklistEntityKey(Integer blocklistId) {
        super(TYPE, blocklistId);
    }

}
