/*
 * Orders sessions by the sent value of their latest message. A session with no latest message
 * sorts before one that has it.
 */
package se.valtatix.android.otg.features.chat.sessions.model

internal class ChatSessionsSentDateComparator : Comparator<ChatSessionListData> {
    override fun compare(left: ChatSessionListData, right: ChatSessionListData): Int {
        return compareValues(
                left.chatSessionDTO.latestMessage?.sent,
                right.chatSessionDTO.latestMessage?.sent
        )
    }
}
