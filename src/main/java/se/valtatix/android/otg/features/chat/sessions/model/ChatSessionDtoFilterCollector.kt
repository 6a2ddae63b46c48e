/*
 * Passes on only ChatSessionDTO values to the wrapped collector; null and all other values are
 * dropped.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import kotlinx.coroutines.flow.FlowCollector

import se.valtatix.api.internal.dto.ChatSessionDTO

class ChatSessionDtoFilterCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is ChatSessionDTO) collector.emit(value)
    }
}
