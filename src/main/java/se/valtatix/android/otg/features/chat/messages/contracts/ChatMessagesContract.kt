/*
 * Pairs a chat messages presenter with the view it reports to. The presenter sends, publishes and
 * removes messages, and it loads history or messages after a given key. It also tracks the last
 * read message and manages periodic session and conference requests. The view receives the results
 * through session, conference, adapter, badge and send-status callbacks. Because the view extends
 * ChatContract.View, it must also handle the per-message callbacks.
 */
package se.valtatix.android.otg.features.chat.messages.contracts

import se.valtatix.android.otg.features.chat.messages.presentableitems.ChatMessageItem
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup
import se.valtatix.api.internal.dto.ChatSessionDTO
import se.valtatix.api.internal.dto.ConferenceDTO
import se.valtatix.api.internal.entity.AccountClientEntityKey
import se.valtatix.api.internal.entity.ChatMessageEntityKey
import se.valtatix.api.internal.entity.ChatSessionEntityKey

interface ChatMessagesContract {
    interface Presenter {
        fun publishMessage(itemToPost: ChatMessageItem)
        /**
         * The presence client key may be null, while the session key and the item to post are
         * required.
         */
        fun sendMessage(
            chatPrivateEntityKey: ChatSessionEntityKey,
            presenceClientEntityKey: AccountClientEntityKey?,
            itemToPost: ChatMessageItem,
        )

        fun initializeFromCache()
        fun getHistory(chatPrivateEntityKey: ChatSessionEntityKey)
        /**
         * messageKey is nullable, so a call may carry no starting key.
         */
        fun getMessagesSinceKey(
            chatPrivateEntityKey: ChatSessionEntityKey,
            messageKey: ChatMessageEntityKey?
        )

        fun setLastMessageRead(shouldPost: Boolean)
        /**
         * The result is nullable, so there may be no last read key to return.
         */
        fun getLastMessageReadKey(): ChatMessageEntityKey?
        fun getConferencePeriodically(privateChatEntityKey: ChatSessionEntityKey)
        fun getSessionPeriodically(entityKey: ChatSessionEntityKey)
        fun removePeriodicSessionSubscription()
        fun removeMessage(privateChatEntityKey: ChatSessionEntityKey, itemToPost: ChatMessageItem)
    }

    interface View : ChatContract.View {
        fun sessionUpdated(session: ChatSessionDTO?)
        fun updateAttachmentImageList(attachmentImageList: List<ChatMessageItem>)
        fun clearUnreadUI()
        fun messageSent()
        fun messageSendFailed()
        fun adapterHasItems(): Boolean
        fun hideProgress()
        fun updateBadges()
        fun conferenceUpdated(conference: ConferenceDTO)
        fun updateAdapter(forceUpdate: Boolean, sortList: Boolean)
        /**
         * The defaults let callers pass only the item map and reverseList, which gives no forced
         * update and a sorted list.
         */
        fun updateAdapterItems(
            itemMap: Map<RecyclerViewGroup, List<PresentableItem>>,
            reverseList: Boolean,
            forceUpdate: Boolean = false,
            sortList: Boolean = true
        )
        /**
         * goneDown is the only detail passed back once history has been fetched.
         */
        fun historyFetched(goneDown: Boolean)
    }
}
