/*
 * Declares the callbacks a chat message screen exposes to its message components. These cover taps
 * on mentions, links, file attachments and unsent messages, read notices, new-message notices, and
 * requests to show likes or open a post's detail view. The View extends both the lifecycle
 * observer view contract and AuthorInterface, so an implementation must also satisfy those.
 */
package se.valtatix.android.otg.features.chat.messages.contracts

import android.net.Uri

import se.valtatix.android.otg.basecontracts.LifeCycleObserverContract
import se.valtatix.android.otg.features.chat.messages.components.author.AuthorInterface
import se.valtatix.android.otg.features.chat.messages.components.post.ValtatixPostView
import se.valtatix.android.otg.features.chat.messages.presentableitems.ChatMessageItem
import se.valtatix.api.internal.dto.ChatPostDTO
import se.valtatix.api.internal.entity.ChatMessageEntityKey
import se.valtatix.api.internal.entity.ChatSessionEntityKey
import se.valtatix.api.internal.entity.ChatUserEntityKey

interface ChatContract {
    interface View : LifeCycleObserverContract.View, AuthorInterface {
        fun mentionClicked(user: ChatUserEntityKey)
        fun openFileAttachment(fileUrl: Uri)
        fun urlClicked(url: String)
        /**
         * This takes the message key together with an account client id passed as a plain Int.
         */
        fun iWasRead(chatMessageItem: ChatMessageEntityKey, accountClientId: Int)
        fun foundNewMessages()
        fun unsentClicked(sendMessage: ChatMessageItem)
        fun openAttachment(getChatMessageItem: ChatMessageItem, view: android.view.View, position: Int)
        /**
         * This receives the whole post, the same type LikedByFragment.newInstance takes.
         */
        fun showLikesDetailView(chatPostDTO: ChatPostDTO)
        /**
         * The post view is passed along with the session key, the post and an extension id.
         */
        fun openPostDetailWithTransition(
            chatPrivateEntityKey: ChatSessionEntityKey,
            chatPostDTO: ChatPostDTO,
            postView: ValtatixPostView,
            extensionId: Int,
        )
    }
}
