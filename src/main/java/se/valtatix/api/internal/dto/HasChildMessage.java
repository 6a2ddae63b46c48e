/*
 * Lets a type expose the ChatMessageEntityKey of its parent message through a getter and setter.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ChatMessageEntityKey;

public interface HasChildMessage {

    ChatMessageEntityKey getParentChatMessageKey();

    void setParentChatMessageKey(ChatMessageEntityKey parentChatMessageKey);
}
