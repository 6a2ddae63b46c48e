/*
 * Orders session list items by a base comparator. Only when that reports a tie does it compare
 * their key values instead.
 */
package se.valtatix.android.otg.features.chat.sessions.model

private class UnarchiveKeyThenComparator<T>(private val base: Comparator<ChatSessionListData>) : Comparator<ChatSessionListData> {
    override fun compare(o1: ChatSessionListData, o2: ChatSessionListData): Int {
        val result = base.compare(o1, o2)
        return if (result != 0) {
            result
        } else compareValues(
            o1.key.key,
            o2.key.key)
    }
}
