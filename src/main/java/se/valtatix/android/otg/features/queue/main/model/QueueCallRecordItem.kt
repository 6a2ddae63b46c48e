package se.valtatix.android.otg.features.queue.main.model

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.api.internal.dto.QueueCallRecordDTO

/**
 * One call row of the queue screen; a null record stands for an empty section. index numbers the
 * waiting calls, 1 being the next to be answered.
 */
class QueueCallRecordItem(val recordDTO: QueueCallRecordDTO?, val recordType: CallRecordType) : PresentableItem {

    enum class CallRecordType { IN_QUEUE, ONGOING, HISTORIC }

    var index: Int = 0

    override var displayName: String? = null
    override val itemId: Long?
        get() = recordDTO?.key?.hashCode()?.toLong()
}
