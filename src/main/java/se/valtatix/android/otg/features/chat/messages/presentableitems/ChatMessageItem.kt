package se.valtatix.android.otg.features.chat.messages.presentableitems

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.api.internal.dto.ChatMessageDTO
import se.valtatix.api.internal.dto.ChatUserDTO
import java.io.Serializable

/**
 * One message of a chat session as the list shows it. Unsent items are written to a file between
 * runs, hence Serializable.
 */
open class ChatMessageItem(
    val chatMessage: ChatMessageDTO,
    var groupedMessage: Boolean,
    var messageState: MessageState = MessageState.Received,
) : PresentableItem, Serializable {

    enum class MessageState {
        Received,
        Sending,
        Sent,
        Failed
    }

    /** The position among the unread messages; 0 is the first unread one. */
    var unreadVal: Int = 0

    val chatUser: ChatUserDTO? get() = chatMessage.from

    override var displayName: String?
        get() = chatMessage.message
        set(value) {
            chatMessage.message = value
        }

    override val itemId: Long?
        get() = chatMessage.key?.id?.toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMessageItem || other.javaClass != javaClass) return false
        return chatMessage.key != null && chatMessage.key == other.chatMessage.key
    }

    override fun hashCode(): Int = chatMessage.key?.hashCode() ?: System.identityHashCode(this)

    companion object {
        private const val serialVersionUID = 1L
    }
}
