/*
 * Keeps only the sessions whose own filter accepts the search text; a blank search returns the
 * list unchanged.
 */
package se.valtatix.android.otg.features.chat.sessions.model

internal suspend fun List<ChatSessionListData>.filter(search: String): List<ChatSessionListData> =
    if (search.isBlank()) this else
        filter { chatSessionListData ->
            chatSessionListData.filter(search)
        }
