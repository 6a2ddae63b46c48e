/*
 * Declares the two sides of the members screen. The presenter builds list items from a session,
 * reads the cached session, and runs the admin and removal requests. The view takes the items and
 * the outcome of each request. In ChatDetailsMembersPresenter, adminAdded, adminRemoved and
 * membersChanged answer addAdmin, removeAdmin and removeMember, and requestFailed answers a
 * failure of any of them.
 */
package se.valtatix.android.otg.features.chat.details.members

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.features.chat.details.objects.ChatDetailSettingItem
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ChatUserDTO
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ChatUserEntityKey

/**
 * The members of a chat: the list, and making members admins, taking that back or removing them.
 */
interface ChatDetailsMembersContract {
    interface View : BaseContract.View {
        fun updateAdapter(items: List<ChatDetailSettingItem>)
        fun membersChanged(chatSessionEntityKey: ChatSessionEntityKey)
        fun requestFailed(message: String)
        /**
         * Unlike the presenter's methods of the same names, these take only the user key and no
         * session key.
         */
        fun addAdmin(chatUserEntitykey: ChatUserEntityKey)
        fun removeAdmin(chatUserEntitykey: ChatUserEntityKey)
        fun adminAdded(chatUserEntityKey: ChatUserEntityKey)
        fun adminRemoved(chatUserEntityKey: ChatUserEntityKey)
    }

    interface Presenter : BaseContract.Presenter {
        fun createListItems(chatSession: ChatSessionDTO)
        fun getCachedChatSession(key: ChatSessionEntityKey): ChatSessionDTO?
        fun addAdmin(key: ChatSessionEntityKey, chatUserDTO: ChatUserDTO)
        fun removeAdmin(key: ChatSessionEntityKey, chatUserEntityKey: ChatUserEntityKey)
        fun removeMember(key: ChatSessionEntityKey, chatUserEntityKey: ChatUserEntityKey)
    }
}
