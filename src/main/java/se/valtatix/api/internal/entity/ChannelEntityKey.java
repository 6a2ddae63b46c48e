/*
 * Integer-backed EntityKey tagged "channel". fromString calls assertType first, then builds a key
 * from extractIdInt; the constructor passes the same tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ChannelEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "channel";

    public static ChannelEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ChannelEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ChannelEntityKey(Integer channelId) {
        super(TYPE, channelId);
    }

}
