/*
 * Integer-backed EntityKey tagged "chatcomment". fromString calls assertType with this tag first,
 * then wraps extractIdInt's result, and the constructor passes it to super.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class ChatCommentEntityKey extends EntityKey<Integer> {

    private static final long serialVersionUID = 1L;
    public static final String TYPE = "chatcomment";

    public static ChatCommentEntityKey fromString(String input) {
        assertType(TYPE, input);
        return new ChatCommentEntityKey(extractIdInt(input));
    }

    @JsonIgnore
    public ChatCommentEntityKey(Integer chatCommentId) {
        super(TYPE, chatCommentId);
    }

}
