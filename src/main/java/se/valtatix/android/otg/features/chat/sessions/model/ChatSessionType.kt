/*
 * Tells a one-to-one chat, which holds the other member and an optional extension, apart from a
 * group, which holds its members.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import se.valtatix.api.internal.dto.ChatUserDTO
import se.valtatix.api.internal.dto.ExtensionDTO

sealed class ChatSessionType {
    class session(var oppositeChatMember: ChatUserDTO, var extension: ExtensionDTO?) : ChatSessionType()
    class group(var members: List<ChatUserDTO>) : ChatSessionType()
}
