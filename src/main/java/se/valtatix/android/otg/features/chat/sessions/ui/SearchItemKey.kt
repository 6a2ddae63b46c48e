/*
 * Keys a search row by key plus index, so key "abc" at index 3 becomes "abc+3".
 */
package se.valtatix.android.otg.features.chat.sessions.ui

import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListData

internal object SearchItemKey : (Int, ChatSessionListData) -> String {
    override fun invoke(index: Int, item: ChatSessionListData): String = item.key.key + "+" + index
}
