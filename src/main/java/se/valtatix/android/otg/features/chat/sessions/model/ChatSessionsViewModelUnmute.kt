/*
 * Unmutes a session optimistically: the list item shows as unmuted at once, then one server
 * request runs with no retry.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import java.util.Date

import se.valtatix.android.otg.shared.repositories.RetryPolicy

private suspend fun ChatSessionsViewModel.unmuteSession(chatSessionListData: ChatSessionListData) {
    chatSessionListData.muted.value = false

    // This entry and the muted flag are both undone in onError, which drops the key from the map
    // and restores the item from its DTO.
    latestUpdateChatSessionMap.put(chatSessionListData.chatSessionDTO.key, Date() to chatSessionListData)

    repository.request(
        repository.unmuteChatSession(chatSessionListData.chatSessionDTO),
        retryPolicy = RetryPolicy.None,
        onError = {
            it.printStackTrace()
            latestUpdateChatSessionMap.remove(chatSessionListData.chatSessionDTO.key)
            chatSessionListData.restoreFromChatSession()
        },
        onSuccess = {}
    )
}
