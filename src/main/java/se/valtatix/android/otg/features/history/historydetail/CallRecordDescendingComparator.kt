/*
 * Sorts call records newest first by answered, then disconnected, then connected time; records
 * with none of these sort last.
 */
package se.valtatix.android.otg.features.history.historydetail

import se.valtatix.api.internal.dto.CallRecordDTO

class CallRecordDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val o2Key = (o2 as CallRecordDTO).run { answered ?: disconnected ?: connected }
        val o1Key = (o1 as CallRecordDTO).run { answered ?: disconnected ?: connected }
        return compareValues(o2Key, o1Key)
    }
}
