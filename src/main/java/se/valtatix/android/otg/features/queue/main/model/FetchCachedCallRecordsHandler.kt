/*
 * Callback for cached call records. It logs the list size, then each record's action count and
 * connected value, at debug level. Then it replaces the view model's call record list with the
 * given list. Unlike the add and remove handlers, it leaves the repository loading marker alone.
 */
package se.valtatix.android.otg.features.queue.main.model

import kotlinx.coroutines.flow.update

import se.valtatix.android.otg.shared.repositories.QueueRepository
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.QueueCallRecordDTO

internal class FetchCachedCallRecordsHandler(private val repository: QueueRepository,
                                             private val viewModel: QueueMainViewModel
) : ((List<QueueCallRecordDTO>) -> Unit) {

    override fun invoke(records: List<QueueCallRecordDTO>) {
        repository.log().debug("### robin callrecords updated ${records.size}")

        records.forEach {
            repository.log().debug("### robin updated actions ${it.actions?.size} ${it.connected}")
        }

        viewModel.callRecordDtos.update {
            records
        }
    }
}
