/*
 * Success callback for a statistics fetch. It logs at debug level and stores the summary in the
 * view model, replacing any earlier value. It changes no other state.
 */
package se.valtatix.android.otg.features.queue.main.model

import se.valtatix.android.otg.shared.repositories.QueueRepository
import se.valtatix.android.otg.shared.utils.log
import se.valtatix.api.internal.dto.QueueStatisticsSummaryDTO

internal class FetchStatisticsHandler(
        private val repository: QueueRepository,
        private val viewModel: QueueMainViewModel)
    : ((QueueStatisticsSummaryDTO) -> Unit) {

    override fun invoke(statistics: QueueStatisticsSummaryDTO) {
        repository.log().debug("### got statistics")

        viewModel.queueStatisticsSummary.value = statistics
    }
}
