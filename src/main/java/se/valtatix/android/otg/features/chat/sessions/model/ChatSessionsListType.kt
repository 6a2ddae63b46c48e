/*
 * Chooses which sessions a list shows: NORMAL keeps sessions without a chatArchived value, and
 * ARCHIVED keeps those with one.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import se.valtatix.api.internal.dto.ChatSessionDTO

enum class ChatSessionsListType {
    NORMAL, ARCHIVED;

    fun filter(chatSessionDTO: ChatSessionDTO): Boolean {
        return when (this) {
            NORMAL -> chatSessionDTO.chatArchived == null
            ARCHIVED -> chatSessionDTO.chatArchived != null
        }
    }
}
