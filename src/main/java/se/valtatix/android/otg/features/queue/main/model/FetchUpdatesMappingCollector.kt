package se.valtatix.android.otg.features.queue.main.model

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow decorator that fetches call record updates.
 * Waits for the updates to be fetched, then passes the emitted value through.
 */
internal class FetchUpdatesMappingCollector constructor(
    private val downstream: FlowCollector<Unit>,
    private val viewModel: QueueMainViewModel
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Downstream sees the value only after this call returns or resumes.
        viewModel.fetchCallRecordsUpdates()
        downstream.emit(value)
    }
}
