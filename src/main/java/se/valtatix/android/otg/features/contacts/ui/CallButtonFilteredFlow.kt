/*
 * Passes on only three exact event strings from the source flow, keeping their order. The check is
 * case-sensitive equality, so every other string is dropped.
 */
package se.valtatix.android.otg.features.contacts.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters call button events to only emit relevant events.
 */
internal class CallButtonFilteredFlow(
    private val source: Flow<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect { value ->
            if (value == "FETCHED_EVENT_INTERVAL_SHORT" ||
                value == "se.valtatix.android.otg.videoconference_established" ||
                value == "se.valtatix.android.otgvideoconference_service_stopped") {
                // Emitting suspends until the downstream collector has handled the value.
                collector.emit(value)
            }
        }
    }
}
