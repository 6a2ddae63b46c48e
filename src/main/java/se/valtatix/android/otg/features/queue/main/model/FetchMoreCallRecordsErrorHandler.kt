/*
 * Error callback for fetching more call records that clears the view model's fetching-more flag,
 * so loading ends.
 */
package se.valtatix.android.otg.features.queue.main.model

internal class FetchMoreCallRecordsErrorHandler(
        private val viewModel: QueueMainViewModel)
    : ((Throwable) -> Unit) {

    override fun invoke(error: Throwable) {
        viewModel.isFetchingMore.value = false
    }
}
