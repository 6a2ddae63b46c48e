/*
 * Handles a failure by logging the throwable, removing the session's key from
 * latestUpdateChatSessionMap, resetting chatSessions to the saved snapshot, then calling
 * restoreFromChatSession on the item.
 */
package se.valtatix.android.otg.features.chat.sessions.model

internal class UnarchiveRestoreCallback(
    private val model: ChatSessionsViewModel,
    private val chatSessionListData: ChatSessionListData,
    private val savedChatSessions: List<ChatSessionListData>
) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
                    it.printStackTrace()

                    model.latestUpdateChatSessionMap.remove(chatSessionListData.chatSessionDTO.key)

                    model.chatSessions.value = savedChatSessions

                    chatSessionListData.restoreFromChatSession()
        }
}
