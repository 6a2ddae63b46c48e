/*
 * Flow collector that calls onLoadMore on each emission and ignores the emitted Boolean value.
 */
package se.valtatix.android.otg.features.queue.main

import kotlinx.coroutines.flow.FlowCollector

private class LoadMoreCollector(private val onLoadMore: () -> Unit) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onLoadMore()
    }
}
