/*
 * Forwards each value downstream cast to String. A non-string value makes the cast throw
 * ClassCastException.
 */
package se.valtatix.android.otg.features.contacts.model

import kotlinx.coroutines.flow.FlowCollector

class InitDataStringCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val string = value as String
        collector.emit(string)
    }

}
