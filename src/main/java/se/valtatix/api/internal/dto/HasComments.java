/*
 * Declares get and set accessors for a list of ChatCommentDTO objects.
 */
package se.valtatix.api.internal.dto;

import java.util.List;

public interface HasComments {

    List<ChatCommentDTO> getChatComments();

    void setChatComments(List<ChatCommentDTO> chatComments);
}
