/*
 * Wraps an untyped upstream flow so collection goes through InitDataFilterCollector, which
 * forwards only the permission-granted string.
 */
package se.valtatix.android.otg.features.contacts.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitDataFilterFlow(
        private val upstream: Flow<Any?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
            upstream.collect(InitDataFilterCollector(collector))
}
