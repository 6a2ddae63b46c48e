/*
 * Integer-backed EntityKey tagged "chatsession". fromString calls assertType with this tag before
 * building a key from extractIdInt, and the constructor hands the tag to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ChatSessionEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "chatsession";

    public static ChatSessionEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ChatSessionEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ChatSessionEntityKey(Integer chatSessionId) {
        super(TYPE, chatSessionId);
    }

}
