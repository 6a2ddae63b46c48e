/*
 * Success callback for a full queue fetch. It logs at debug level, stores the queue in the view
 * model, then recomputes the queue values.
 */
package se.valtatix.android.otg.features.queue.main.model

import se.valtatix.android.otg.shared.repositories.QueueRepository
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.QueueDTO

internal class FetchQueueHandler(
        private val repository: QueueRepository,
        private val viewModel: QueueMainViewModel)
    : ((QueueDTO) -> Unit) {

    override fun invoke(queue: QueueDTO) {
        repository.log().debug("### got full queue")

        viewModel.queueDTO.value = queue
        // This call comes after the store, so any read of queueDTO inside it sees the new queue.
        viewModel.setQueueValues()
    }
}
