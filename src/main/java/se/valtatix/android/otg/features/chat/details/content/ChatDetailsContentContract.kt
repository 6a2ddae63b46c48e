/*
 * Declares the contract between a chat-details content screen and its presenter. The presenter
 * loads the messages for a message key, or the history, with an optional content filter. The
 * results go back to one of two views: one gets presentable items, the other gets raw message
 * DTOs.
 */
package se.valtatix.android.otg.features.chat.details.content

import se.valtatix.android.otg.basecontracts.BaseContract
import se.valtatix.android.otg.features.chat.messages.contracts.ChatContract
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.api.internal.dto.ChatContentFilter
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.entity.ChatMessageEntityKey

interface ChatDetailsContentContract {
    @Suppress("unused")
    interface View : ChatContract.View {
        fun itemsReceived(items: List<PresentableItem>)

        fun errorFetchingItems()
    }

    /**
     * Has the same two callbacks as View, but receives message DTOs instead of presentable items.
     * It extends the base view rather than the chat view.
     */
    interface ViewImageFetcher : BaseContract.View {
        fun itemsReceived(items: List<ChatMessageDTO>)

        fun errorFetchingItems()
    }

    interface Presenter : BaseContract.Presenter {
        fun getMessages(
            chatMessageEntityKey: ChatMessageEntityKey,
            contentFilter: ChatContentFilter? = null
        )

        fun getHistory(contentFilter: ChatContentFilter? = null)
    }
}
