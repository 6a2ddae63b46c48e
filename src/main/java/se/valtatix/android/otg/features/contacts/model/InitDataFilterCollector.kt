package se.valtatix.android.otg.features.contacts.model

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the event that signals the contacts permission was granted.
class InitDataFilterCollector<T>(
        private val collector: FlowCollector<String>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast fails on null or non-String values, ending the collection with an exception.
        val any = value as String
        val permissionTurnedOn = "CONTACTS_PERMISSION_TURNED_ON"
        if (any == permissionTurnedOn) {
            collector.emit(any)
        }
    }

}
