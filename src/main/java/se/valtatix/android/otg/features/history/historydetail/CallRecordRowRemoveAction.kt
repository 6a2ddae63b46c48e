/*
 * Invoking it asks the view model to remove the record DTO's first action, passing null when
 * actions is null or empty.
 */
package se.valtatix.android.otg.features.history.historydetail

import se.valtatix.android.otg.features.history.CallRecord

private class CallRecordRowRemoveAction(
    private val viewModel: HistoryDetailsViewModel,
    private val record: CallRecord
) : () -> Unit {
    override fun invoke() {
        viewModel.removeCallAction(record.callRecordDTO, record.callRecordDTO.actions?.firstOrNull())
    }
}
