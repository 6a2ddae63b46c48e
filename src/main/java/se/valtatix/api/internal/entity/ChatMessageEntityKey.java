/*
 * Integer-backed EntityKey tagged "chatmessage". fromString runs assertType before wrapping
 * extractIdInt's result, and the constructor passes the same tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ChatMessageEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "chatmessage";

    public static ChatMessageEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ChatMessageEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ChatMessageEntityKey(Integer chatMessageId) {
        super(TYPE, chatMessageId);
    }

}
