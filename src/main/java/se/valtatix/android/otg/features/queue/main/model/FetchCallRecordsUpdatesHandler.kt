/*
 * Callback for fetched call record updates. It logs the list size, sets whether more records may
 * be fetched and replaces the view model's call record list.
 */
package se.valtatix.android.otg.features.queue.main.model

import kotlinx.coroutines.flow.update

import se.valtatix.android.otg.shared.repositories.QueueRepository
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.QueueCallRecordDTO

internal class FetchCallRecordsUpdatesHandler(private val repository: QueueRepository,
                                              private val viewModel: QueueMainViewModel
) : ((List<QueueCallRecordDTO>) -> Unit) {

    override fun invoke(records: List<QueueCallRecordDTO>) {
        repository.log().debug("### check callrecords fetched! ${records.size}")

        // Fetching more stays on for lists of 50 or fewer records: 50 gives true, 51 gives false.
        viewModel.canFetchMore.value = records.size <= 50

        viewModel.callRecordDtos.update {
            records
        }
    }
}
