/*
 * Exposes an untyped source as a ChatSessionDTO flow by casting each value; collection fails at
 * the first non-DTO value.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import se.valtatix.api.internal.dto.ChatSessionDTO

class ChatSessionUpdateFlow2(private val source: Flow<Any?>) : Flow<ChatSessionDTO> {

    override suspend fun collect(collector: FlowCollector<ChatSessionDTO>) {
        source.collect(ChatSessionDtoCollector(collector))
    }
}
