/*
 * Integer-backed EntityKey tagged "chatuser". fromString calls assertType first, then wraps
 * extractIdInt's result; the constructor passes the tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ChatUserEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "chatuser";

    public static ChatUserEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ChatUserEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ChatUserEntityKey(Integer chatUserId) {
        super(TYPE, chatUserId);
    }

}
