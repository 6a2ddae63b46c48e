package se.valtatix.android.otg.features.chat.sessions.ui

import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListData

/**
 * A [kotlin.Function1] that gives the content type of the item at the given index in [items], which is always null.
 */
internal class SearchItemAccessor(private val items: List<ChatSessionListData>) : (Int) -> ChatSessionListData? {
    override fun invoke(i: Int): ChatSessionListData? {
        // Indexing still throws IndexOutOfBoundsException for an out-of-range index, even though
        // the result is always null.
        items[i]
        return null
    }
}
