/*
 * Orders list items by the sent time of their latest message, and items with no latest message
 * sort first.
 */
package se.valtatix.android.otg.features.chat.sessions.model

private class UnarchiveLatestSentComparator<T> : Comparator<ChatSessionListData> {
    override fun compare(o1: ChatSessionListData, o2: ChatSessionListData) =
        compareValues(
            o1.chatSessionDTO.latestMessage?.sent,
            o2.chatSessionDTO.latestMessage?.sent)
}
