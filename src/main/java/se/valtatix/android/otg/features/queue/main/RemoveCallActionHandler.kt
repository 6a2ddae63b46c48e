/*
 * Asks the view model to remove a call action for the bound item's record.
 */
package se.valtatix.android.otg.features.queue.main

import se.valtatix.android.otg.features.queue.main.model.QueueCallRecordItem
import se.valtatix.android.otg.features.queue.main.model.QueueMainViewModel

private class RemoveCallActionHandler(
    private val viewModel: QueueMainViewModel,
    private val item: QueueCallRecordItem,
) : () -> Unit {
    override fun invoke() {
        // When the record is null or has no actions, null is passed as the action.
        viewModel.removeCallAction(
            item.recordDTO,
            item.recordDTO?.actions?.firstOrNull(),
        )
    }
}
