/*
 * Success callback for adding a call action. It logs the first action's agent name for each
 * returned record at debug level, then replaces the view model's call record list with the
 * returned list. Last, it clears the repository's handled-record loading marker.
 */
package se.valtatix.android.otg.features.queue.main.model

import kotlinx.coroutines.flow.update

import se.valtatix.android.otg.shared.ktextensions.firstNameAndInitial
import se.valtatix.android.otg.shared.repositories.QueueRepository
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.QueueCallRecordDTO

internal class AddCallActionRecordsHandler(private val viewModel: QueueMainViewModel,
                                           private val repository: QueueRepository
) : ((List<QueueCallRecordDTO>) -> Unit) {

    override fun invoke(records: List<QueueCallRecordDTO>) {
        records.forEach {
            repository.log().debug("### check QueueCallRecord ${it.actions?.firstOrNull()?.agent?.contact?.firstNameAndInitial()}")
        }

        // The lambda ignores the current value, so the list is replaced whole and not merged.
        viewModel.callRecordDtos.update {
            records
        }

        repository.callRecordHandledLoading.value = null
    }
}
