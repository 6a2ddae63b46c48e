/*
 * Forwards only String values downstream and silently drops every other value, null included.
 */
package se.valtatix.android.otg.features.contacts.model

import kotlinx.coroutines.flow.FlowCollector

class InitDataSubscribeCollector<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is String) {
            collector.emit(value)
        }
    }

}
