/*
 * Passes on only String values to the wrapped collector; null and everything else are dropped.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import kotlinx.coroutines.flow.FlowCollector

class ChatSessionStringFilterCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is String) collector.emit(value)
    }
}
