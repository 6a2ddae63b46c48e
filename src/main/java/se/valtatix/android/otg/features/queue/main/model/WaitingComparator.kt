package se.valtatix.android.otg.features.queue.main.model

import se.valtatix.api.internal.dto.QueueCallRecordDTO

/** Orders waiting calls by the time they came into the queue, earliest first. */
object WaitingComparator : Comparator<QueueCallRecordDTO> {
    override fun compare(first: QueueCallRecordDTO, second: QueueCallRecordDTO): Int =
        compareValues(first.connected, second.connected)
}
