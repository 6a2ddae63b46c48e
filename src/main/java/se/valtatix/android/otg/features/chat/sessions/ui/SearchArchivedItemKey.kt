/*
 * Keys archived search rows by key and index: key "abc" at index 2 gives "abc-archived2".
 */
package se.valtatix.android.otg.features.chat.sessions.ui

import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListData

internal object SearchArchivedItemKey : (Int, ChatSessionListData) -> String {
    override fun invoke(index: Int, item: ChatSessionListData): String = item.key.key + "-archived" + index
}
