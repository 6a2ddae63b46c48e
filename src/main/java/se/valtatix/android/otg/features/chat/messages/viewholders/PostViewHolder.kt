package se.valtatix.android.otg.features.chat.messages.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.messages.components.post.ValtatixPostView
import se.valtatix.android.otg.features.chat.messages.contracts.ChatContract
import se.valtatix.android.otg.features.chat.messages.presentableitems.PostItem
import se.valtatix.api.internal.entity.ChatMessageEntityKey
import se.valtatix.api.internal.entity.ChatSessionEntityKey

class PostViewHolder(itemView: View, private val viewFormat: ValtatixPostView.ViewFormat) :
    RecyclerView.ViewHolder(itemView) {

    private var postView: ValtatixPostView

    init {
        postView = itemView.findViewById(R.id.post_view)
    }

    fun renderView(item: PostItem, mView: ChatContract.View, entityKey: ChatSessionEntityKey) {
        postView.setContent(
            mView,
            item.post,
            ValtatixApplication.loggedInKey!!,
            entityKey,
            viewFormat,
            -1
        )
    }

    fun renderViewWithPosition(
        item: PostItem,
        mView: ChatContract.View,
        entityKey: ChatSessionEntityKey,
        position: Int
    ) {
        postView.setContent(
            mView,
            item.post,
            ValtatixApplication.loggedInKey!!,
            entityKey,
            viewFormat,
            position
        )
        if (!item.post.read) {
            mView.iWasRead(item.post.key as ChatMessageEntityKey, item.unreadVal)
        }
    }
}
