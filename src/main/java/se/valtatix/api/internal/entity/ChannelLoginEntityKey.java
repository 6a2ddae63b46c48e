/*
 * Integer-backed EntityKey tagged "channellogin". fromString calls assertType before wrapping
 * extractIdInt's result, and the constructor passes the tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ChannelLoginEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "channellogin";

    public static ChannelLoginEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ChannelLoginEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ChannelLoginEntityKey(Integer channelLoginId) {
        super(TYPE, channelLoginId);
    }

}
