/*
 * Integer-backed EntityKey tagged "channelmember". fromString checks input with assertType before
 * building a key from extractIdInt's result, and the constructor hands the same tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ChannelMemberEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "channelmember";

    public static ChannelMemberEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ChannelMemberEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ChannelMemberEntityKey(Integer channelMemberId) {
        super(TYPE, channelMemberId);
    }

}
