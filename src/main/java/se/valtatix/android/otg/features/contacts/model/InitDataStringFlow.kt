/*
 * Exposes an untyped upstream flow as Flow<String> by collecting it through
 * InitDataStringCollector, which casts every value.
 */
package se.valtatix.android.otg.features.contacts.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitDataStringFlow(
    private val upstream: Flow<Any?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(InitDataStringCollector(collector))
}
