package se.valtatix.android.otg.features.queue.main.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes through the upstream values and fetches call record updates for each of them.
 */
internal class FetchUpdatesMappingFlow
    constructor(
        private val upstream: Flow<Unit>,
        private val viewModel: QueueMainViewModel
    ) : Flow<Unit> {
        // Each collector gets its own wrapper, so every collection fetches updates per upstream
        // value.
        override suspend fun collect(collector: FlowCollector<Unit>) {
            upstream.collect(FetchUpdatesMappingCollector(collector, viewModel))
        }
    }
