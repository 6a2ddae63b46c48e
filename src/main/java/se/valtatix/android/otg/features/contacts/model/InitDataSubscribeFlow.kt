/*
 * Filters an untyped upstream flow down to its String values through InitDataSubscribeCollector,
 * while keeping the Flow<Any?> type.
 */
package se.valtatix.android.otg.features.contacts.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitDataSubscribeFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(InitDataSubscribeCollector(collector))
}
