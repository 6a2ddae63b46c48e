/*
 * Exposes an untyped source as a String flow by casting each value; collection fails at the first
 * non-string value.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatSessionUpdateFlow4(private val source: Flow<Any?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ChatSessionStringCollector(collector))
    }
}
