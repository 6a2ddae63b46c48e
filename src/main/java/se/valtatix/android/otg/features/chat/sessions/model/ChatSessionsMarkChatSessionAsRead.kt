/*
 * Marks a session read optimistically. The unread count drops to zero at once, and the session is
 * recorded with the current time in the view model's map. The request is then sent without
 * retries, and on failure its handler undoes both steps.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import java.util.Date

import se.valtatix.android.otg.shared.repositories.ChatRepository
import se.valtatix.android.otg.shared.repositories.RetryPolicy

internal suspend fun ChatSessionsViewModel.markChatSessionAsRead(chatSessionListData: ChatSessionListData) {
    // Immediately set unread to zero to bring instant update
    chatSessionListData.unread.value = 0

    // Remember when this session was changed locally
    latestUpdateChatSessionMap[chatSessionListData.chatSessionDTO.key] =
        Pair(Date(), chatSessionListData)

    // The cast throws a ClassCastException if the repository is not a ChatRepository.
    val chatRepository = repository as ChatRepository
    chatRepository.request(
        request = chatRepository.markChatAsRead(chatSessionListData.chatSessionDTO),
        retryPolicy = RetryPolicy.None,
        onFailure = ChatSessionsMarkReadFailureHandler(this, chatSessionListData),
        onSuccess = ChatSessionsMarkReadSuccessHandler
    )
}
