/*
 * Wraps the view model's fetch of more call records as a no-argument callback.
 */
package se.valtatix.android.otg.features.queue.main

import se.valtatix.android.otg.features.queue.main.model.QueueMainViewModel

internal class FetchMoreAction(private val viewModel: QueueMainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.fetchMoreCallRecords()
    }
}
