/*
 * Orders call records by connected in descending order, because the arguments are swapped before
 * compareValues.
 */
package se.valtatix.android.otg.features.queue.main.model

import java.util.Comparator

import kotlin.comparisons.compareValues

import se.valtatix.api.internal.dto.QueueCallRecordDTO

class CallRecordsComparator2:Comparator<QueueCallRecordDTO> {
    override fun compare(first: QueueCallRecordDTO, second: QueueCallRecordDTO): Int {
        // Example: connected 9 and 5 gives 9 first; compareValues ranks null lowest, so null sorts
        // last.
        return  compareValues(second.connected, first.connected)
    }
}
