/*
 * Declares get and set accessors for the list of ChatUserDTO likers.
 */
package se.valtatix.api.internal.dto;

import java.util.List;

public interface HasLikedBy {

    List<ChatUserDTO> getLikedBy();

    void setLikedBy(List<ChatUserDTO> likedBy);
}
