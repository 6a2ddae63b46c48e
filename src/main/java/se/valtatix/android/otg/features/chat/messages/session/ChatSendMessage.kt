package se.valtatix.android.otg.features.chat.messages.session

import se.valtatix.api.internal.dto.ChatMessageDTO

class ChatSendMessage : ChatMessageDTO() {
    enum class SendingState {
        Sending,
        Sent,
        Failed,
        WillSend
    }
    var sendingState: SendingState = SendingState.Sending

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || ChatSendMessage::class.java != other.javaClass) return false
        val thatMessage = other as ChatSendMessage
        return thatMessage.key?.id != null &&
            key?.id != null &&
            (key!!.id) == (thatMessage.key!!.id)
    }

    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }
}
