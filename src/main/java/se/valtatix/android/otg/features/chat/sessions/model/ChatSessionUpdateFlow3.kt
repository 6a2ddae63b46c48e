/*
 * Wraps a source flow so collectors receive only its String values, in order, via
 * ChatSessionStringFilterCollector.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatSessionUpdateFlow3(private val source: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ChatSessionStringFilterCollector(collector))
    }
}
