/*
 * Callback that hands the bound item's record to the view model's add-call action when invoked.
 */
package se.valtatix.android.otg.features.queue.main

import se.valtatix.android.otg.features.queue.main.model.QueueCallRecordItem
import se.valtatix.android.otg.features.queue.main.model.QueueMainViewModel

private class AddCallActionHandler(
    private val viewModel: QueueMainViewModel,
    private val item: QueueCallRecordItem,
) : () -> Unit {
    override fun invoke() {
        // The record is passed as it is, even when it is null.
        viewModel.addCallAction(item.recordDTO)
    }
}
