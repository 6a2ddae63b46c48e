/*
 * Sorts a chat session into a one-to-one or group type for display, and reports whether it is
 * muted right now.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import java.util.Date

import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.RoomType

fun ChatSessionDTO.type(): ChatSessionType {
    return (
        if (roomType == RoomType.SESSION && numberOfActiveMembers == 2) {
            // Only a session with exactly two active members counts as one-to-one, and its peer is
            // the first member whose extension key differs from the logged-in key. If no such
            // member is found, it falls back to a group of the members whose removed flag is
            // false.
            members.find { it.extensionKey != ValtatixApplication.loggedInKey }?.let { userDTO ->
                ChatSessionType.session(userDTO, ValtatixApplication.apiClient.cache.getExtension(userDTO.extensionKey))
            }
        } else null) ?: ChatSessionType.group(members.filter { it.removed == false })
}

fun ChatSessionDTO.isMuted(): Boolean {
    val chatMuted = this.chatMuted
    // With no mute record the session is unmuted. A record with no end date means it is muted with
    // no limit. Otherwise it stays muted only while mutedUntil is later than now.
    return when {
        chatMuted == null -> false
        chatMuted.mutedUntil == null -> true
        else -> chatMuted.mutedUntil?.after(Date()) ?: false
    }
}
