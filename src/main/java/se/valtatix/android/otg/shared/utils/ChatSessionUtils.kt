package se.valtatix.android.otg.shared.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Date
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.service.WidgetChannelItem
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ChatUserDTO
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.RoomType
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ChatUserEntityKey
import se.valtatix.api.internal.entity.ExtensionEntityKey

/**
 * Rules about chat sessions: private (two-member) sessions, rooms, owners and admins.
 */
object ChatSessionUtils {

    /** Messages sent within this time of the one before are shown under one header. */
    private const val GROUP_INTERVAL_MS = 5 * 60 * 1000L

    private val myChatUserKey: ChatUserEntityKey?
        get() = ValtatixApplication.loggedInExtension?.chatUserKey

    /** True when the extension is a member of the customer widget channel (one of its agents). */
    fun isMemberAgentSession(channelItem: WidgetChannelItem, extensionEntityKey: ExtensionEntityKey): Boolean =
        channelItem.channelDTO.channelMemberDTOs?.any { it.extensionKey == extensionEntityKey } ?: false

    fun isChatRoomOrPublic(chatSessionDTO: ChatSessionDTO?): Boolean =
        chatSessionDTO?.isChatRoom == true || chatSessionDTO?.roomType == RoomType.ROOM || chatSessionDTO?.roomType == RoomType.PUBLIC

    /** The cached private session between the logged-in user and the given chat user. */
    fun getCachedPrivateChatSession(chatUserKey: ChatUserEntityKey?): ChatSessionDTO? {
        val me = myChatUserKey ?: return null
        if (chatUserKey == null) return null
        return ValtatixApplication.apiClient.cache.chatSessions?.firstOrNull { session ->
            !isChatRoomOrPublic(session) && session.members.size == 2 &&
                    session.members.any { it?.key == me } && session.members.any { it?.key == chatUserKey }
        }
    }

    /** A new private session between the two chat users, to be created on the server. */
    fun getNewChatsession(originator: ChatUserEntityKey?, recipient: ChatUserEntityKey?): ChatSessionDTO {
        val chatSession = ChatSessionDTO()
        chatSession.isChatRoom = false
        chatSession.roomType = RoomType.SESSION
        chatSession.members = listOf(originator, recipient).map { key -> ChatUserDTO().also { it.key = key } }
        return chatSession
    }

    /** The cached extension of the session member that is not the logged-in user. */
    fun getTheOtheruserFromChat(chatSessionDTO: ChatSessionDTO?, loggedInKey: ExtensionEntityKey?): ExtensionDTO? {
        val other = chatSessionDTO?.members?.firstOrNull { it?.extensionKey != null && it.extensionKey != loggedInKey } ?: return null
        return ValtatixApplication.apiClient.cache.getExtension(other.extensionKey)
    }

    @JvmStatic
    fun isChatUserMe(chatUserDTO: ChatUserDTO?): Boolean = chatUserDTO?.key != null && chatUserDTO.key == myChatUserKey

    fun isChatMuted(chatSessionDTO: ChatSessionDTO?): Boolean = chatSessionDTO?.chatMuted != null

    /** The owner and the admins of a session may manage it. */
    fun isOwnerOfChatSession(chatUserKey: ChatUserEntityKey?, chatSessionDTO: ChatSessionDTO?): Boolean {
        if (chatUserKey == null || chatSessionDTO == null) return false
        return chatSessionDTO.owner?.key == chatUserKey || chatSessionDTO.admins?.contains(chatUserKey) == true
    }

    fun isAdmin(chatSessionKey: ChatSessionEntityKey?, chatUserKey: ChatUserEntityKey?): Boolean =
        isOwnerOfChatSession(chatUserKey, chatSessionKey?.let { ValtatixApplication.apiClient.cache.getChatSession(it) })

    fun isOwnerOfChatsessionAndIsRoomOrPublic(chatSessionDTO: ChatSessionDTO?): Boolean =
        isOwnerOfChatSession(myChatUserKey, chatSessionDTO) && isChatRoomOrPublic(chatSessionDTO)

    fun shouldGroupItem(sent: Date?, previousSent: Date?): Boolean =
        sent != null && previousSent != null && Math.abs(sent.time - previousSent.time) < GROUP_INTERVAL_MS

    fun handleUrlClick(context: Context, url: String) {
        val uri = if (url.contains("://")) Uri.parse(url) else Uri.parse("https://$url")
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            log(this).debug("No app to open $url", e)
        }
    }
}
