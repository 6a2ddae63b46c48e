/*
 * Success callback for removing a call action. It replaces the view model's call record list with
 * the returned records, then clears the repository's handled-record loading marker. Unlike the add
 * handler, it logs nothing.
 */
package se.valtatix.android.otg.features.queue.main.model

import kotlinx.coroutines.flow.update

import se.valtatix.android.otg.shared.repositories.QueueRepository
import se.valtatix.api.internal.dto.QueueCallRecordDTO

internal class RemoveCallActionRecordsHandler(private val viewModel: QueueMainViewModel,
                                           private val repository: QueueRepository
) : ((List<QueueCallRecordDTO>) -> Unit) {

    override fun invoke(records: List<QueueCallRecordDTO>) {
        viewModel.callRecordDtos.update {
            records
        }

        repository.callRecordHandledLoading.value = null
    }
}
