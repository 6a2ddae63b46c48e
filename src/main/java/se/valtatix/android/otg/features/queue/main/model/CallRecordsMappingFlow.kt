/*
 * Wraps an upstream flow of call record lists, and each collect routes it through a new
 * CallRecordsMappingCollector that feeds the caller's collector. Nothing runs until collect is
 * called.
 */
package se.valtatix.android.otg.features.queue.main.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.api.internal.dto.QueueCallRecordDTO

/**
 * Flow decorator that maps [List]<[QueueCallRecordDTO]> into a grouped list of [PresentableItem].
 */
internal class CallRecordsMappingFlow constructor(
    private val upstream: Flow<List<QueueCallRecordDTO>>,
    private val viewModel: QueueMainViewModel
) : Flow<List<PresentableItem>> {
    override suspend fun collect(collector: FlowCollector<List<PresentableItem>>) {
        upstream.collect(CallRecordsMappingCollector(collector, viewModel))
    }
}
