/*
 * Declares get and set accessors for the sending ChatUserDTO, named from.
 */
package se.valtatix.api.internal.dto;

public interface HasSender {

    ChatUserDTO getFrom();

    void setFrom(ChatUserDTO from);
}
