/*
 * Success callback for fetching more call records. It clears the fetching-more flag first, then
 * replaces the view model's record list with the given list rather than appending to it.
 */
package se.valtatix.android.otg.features.queue.main.model

import kotlinx.coroutines.flow.update

import se.valtatix.api.internal.dto.QueueCallRecordDTO

internal class FetchMoreCallRecordsHandler(
        private val viewModel: QueueMainViewModel)
    : ((List<QueueCallRecordDTO>) -> Unit) {

    override fun invoke(records: List<QueueCallRecordDTO>) {
        viewModel.isFetchingMore.value = false

        viewModel.callRecordDtos.update {
            records
        }
    }
}
