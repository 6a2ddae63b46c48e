/*
 * Wraps the mentioned ChatUserDTO as one kind of StylingReferenceDTO, so a mention can go wherever
 * a styling reference is expected.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class ChatUserMentionDTO implements StylingReferenceDTO, Serializable {

    private static final long serialVersionUID = 1L;

    private ChatUserDTO chatUser;

    public ChatUserDTO getChatUser() {
        return chatUser;
    }

    public void setChatUser(ChatUserDTO chatUser) {
        this.chatUser = chatUser;
    }

}
