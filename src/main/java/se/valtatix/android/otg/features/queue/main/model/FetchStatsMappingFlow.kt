package se.valtatix.android.otg.features.queue.main.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through the upstream values and fetches queue statistics for each of them.
 */
internal class FetchStatsMappingFlow constructor(
    private val upstream: Flow<Unit>,
    private val viewModel: QueueMainViewModel
) : Flow<Unit> {
    /**
     * Every upstream value triggers one statistics fetch for each active collector.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(FetchStatsMappingCollector(collector, viewModel))
    }
}
