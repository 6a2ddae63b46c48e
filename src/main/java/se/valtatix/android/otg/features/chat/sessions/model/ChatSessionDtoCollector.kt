/*
 * Adapts a ChatSessionDTO collector to accept Any? by casting each value; null or any other type
 * throws.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import kotlinx.coroutines.flow.FlowCollector

import se.valtatix.api.internal.dto.ChatSessionDTO

class ChatSessionDtoCollector(
    private val collector: FlowCollector<ChatSessionDTO>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit(value as ChatSessionDTO)
    }
}
