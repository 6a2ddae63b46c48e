/*
 * Wraps another session comparator and breaks its ties with key.key. Sessions it finds equal, such
 * as those with identical sent times, still get a fixed order.
 */
package se.valtatix.android.otg.features.chat.sessions.model

internal class ChatSessionsThenByKeyComparator(
    private val previous: Comparator<ChatSessionListData>,
) : Comparator<ChatSessionListData> {
    override fun compare(left: ChatSessionListData, right: ChatSessionListData): Int {
        val result = previous.compare(left, right)
        return if (result == 0) {
            compareValues(left.key.key, right.key.key)
        } else {
            result
        }
    }
}
