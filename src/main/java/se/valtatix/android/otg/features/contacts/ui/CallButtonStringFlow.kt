/*
 * Treats each value of an untyped flow as a String and re-emits it unchanged.
 */
package se.valtatix.android.otg.features.contacts.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow adapter that casts values to String.
 */
internal class CallButtonStringFlow(
    private val source: Flow<Any?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect { value ->
            collector.emit(value as String)
        }
    }
}
