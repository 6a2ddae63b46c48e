/*
 * Undoes a failed mark-as-read by printing the error, removing the session's local-change record
 * and restoring the row from its session data.
 */
package se.valtatix.android.otg.features.chat.sessions.model

internal class ChatSessionsMarkReadFailureHandler(
    private val viewModel: ChatSessionsViewModel,
    private val chatSessionListData: ChatSessionListData,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        viewModel.latestUpdateChatSessionMap.remove(chatSessionListData.chatSessionDTO.key)
        chatSessionListData.restoreFromChatSession()
    }
}
