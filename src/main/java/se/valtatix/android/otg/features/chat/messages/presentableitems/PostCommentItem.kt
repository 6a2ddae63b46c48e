package se.valtatix.android.otg.features.chat.messages.presentableitems

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.api.internal.dto.ChatCommentDTO

/**
 * Comments of one user in a row under a post: the first comment is the header, [messages] holds
 * the text of each comment of the group.
 */
class PostCommentItem(val comment: ChatCommentDTO) : PresentableItem {
    val messages: MutableList<String> = mutableListOf()

    fun addSingleMessage(message: String?) {
        message?.let { messages.add(it) }
    }

    override var displayName: String?
        get() = comment.message
        set(value) {
            comment.message = value
        }

    override val itemId: Long?
        get() = comment.key?.id?.toLong()
}
