package se.valtatix.android.otg.features.chat.sessions.model

import se.valtatix.api.internal.dto.ChatSessionDTO

/**
 * Reloads chat sessions from the repository's local data source and pushes them into
 * [ChatSessionsViewModel.update].
 */
internal class ReloadChatSessionsTask(
    private val model: ChatSessionsViewModel,
) {
    operator fun invoke() {
        // Blocking call on the caller's thread, since invoke does not suspend.
        val chatSessions: List<ChatSessionDTO> = model.repository.localDataSource.getChatSessions()
        model.update(chatSessions)
    }
}
