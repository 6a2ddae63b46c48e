/*
 * Rolls back a failed change by printing the error, removing the session's local-change record,
 * putting back the saved session list and restoring the row from its session data.
 */
package se.valtatix.android.otg.features.chat.sessions.model

internal class ChatSessionsArchiveFailureHandler(
    private val viewModel: ChatSessionsViewModel,

    private val chatSessionListData: ChatSessionListData,

    private val savedChatSessions: List<ChatSessionListData>,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        viewModel.latestUpdateChatSessionMap.remove(chatSessionListData.chatSessionDTO.key)
        viewModel.chatSessions.value = savedChatSessions
        chatSessionListData.restoreFromChatSession()
    }
}
