/*
 * Lets a String collector accept Any? by casting each value; null or non-strings throw.
 */
package se.valtatix.android.otg.features.chat.sessions.model

import kotlinx.coroutines.flow.FlowCollector

class ChatSessionStringCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit(value as String)
    }
}
