/*
 * Defines the contract between the chat details screen and its presenter. The presenter takes chat
 * session keys, runs cache lookups and server requests, and answers through View callbacks:
 * refreshed details, leaving a room, a failed request, or an updated session after archiving.
 */
package se.valtatix.android.otg.features.chat.details

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ChatSessionDetailsDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ChatUserEntityKey

interface ChatDetailsContract {
    interface View : BaseContract.View {
        /**
         * Nullable because the presenter first passes whatever the cache holds, which may be
         * nothing, and then passes the server result.
         */
        fun detailsUpdated(chatSessionDetailsDTO: ChatSessionDetailsDTO?)
        fun contentReceived(messages: List<PresentableItem>)
        fun chatRoomLeft()
        fun requestFailed(message: String)
        fun chatUpdated(chatSessionDTO: ChatSessionDTO)
    }

    interface Presenter : BaseContract.Presenter {
        fun getChatDetails(key: ChatSessionEntityKey)
        /**
         * Returns synchronously from the cache, with no request and no View callback; null when
         * nothing is cached for the key.
         */
        fun getCachedChatSession(key: ChatSessionEntityKey): ChatSessionDTO?
        fun getDetailsContent(key: ChatSessionEntityKey)
        fun leaveChatRoom(sessionEntityKey: ChatSessionEntityKey, userEntityKey: ChatUserEntityKey)
        fun changeRoomType(oldChatSessionEntityKey: ChatSessionEntityKey, isPublic: Boolean)
        fun archiveChat(chatSessionEntityKey: ChatSessionEntityKey)
        fun unarchiveChat(chatSessionEntityKey: ChatSessionEntityKey)
    }
}
