package se.valtatix.android.otg.features.queue.main.model

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow decorator that fetches queue statistics.
 * Triggers the fetch for each emitted value and passes the value through.
 */
internal class FetchStatsMappingCollector constructor(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: QueueMainViewModel
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // The fetch runs before the value moves on; if it throws, nothing is emitted downstream.
        viewModel.fetchStatistics()
        downstream.emit(value)
    }
}
