/*
 * Narrows an untyped flow to its String values and re-emits them in the order the source produces
 * them.
 */
package se.valtatix.android.otg.features.contacts.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow adapter that passes on only String values.
 */
internal class CallButtonEventFlow(
    private val source: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Nulls and non-String values are dropped without raising an error.
        source.collect { value ->
            if (value is String) {
                collector.emit(value)
            }
        }
    }
}
