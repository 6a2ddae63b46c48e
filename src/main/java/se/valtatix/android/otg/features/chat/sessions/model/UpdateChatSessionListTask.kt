/*
 * Reads the current list, calls update on the entry whose key matches the DTO, sorts a copy and
 * stores it with compareAndSet; if chatSessions changed meanwhile, the loop rereads and repeats.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import kotlin.comparisons.compareBy
import kotlin.comparisons.nullsLast
import kotlin.comparisons.thenBy

import se.valtatix.api.internal.dto.ChatSessionDTO

/**
 * Applies [chatSession] to its entry in [ChatSessionsViewModel.chatSessions] and re-sorts the list,
 * newest latest message first, retrying until the compare-and-set succeeds.
 */
internal class UpdateChatSessionListTask(
    private val model: ChatSessionsViewModel,
    private val chatSession: ChatSessionDTO,
) {
    operator fun invoke() {
        do {
            val chatSessions: List<ChatSessionListData> = model.chatSessions.value
            chatSessions.find { it.key == chatSession.key }?.update(chatSession)

            // Ascending compareBy ranks a null sent lowest, so reversing gives newest first, nulls
            // last, ties by descending key: sent 5, null, 9 becomes 9, 5, null.
            val sortedList = chatSessions.sortedWith(
                nullsLast(
                    compareBy<ChatSessionListData> { it.chatSessionDTO.latestMessage?.sent }
                        .thenBy { it.key.key }
                )
            ).reversed()
        } while (!model.chatSessions.compareAndSet(
                expect = chatSessions,
                update = sortedList
            )
        )
    }
}
