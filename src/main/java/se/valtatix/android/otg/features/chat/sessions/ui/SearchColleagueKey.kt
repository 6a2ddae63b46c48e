/*
 * Keys a colleague row by its own key string alone, with no index appended.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListColleagueData

internal object SearchColleagueKey : (ChatSessionListColleagueData) -> String {
    override fun invoke(item: ChatSessionListColleagueData): String = item.key.key
}
