/*
 * Wraps a call record so that invoking it asks the view model to add an action to that record's
 * DTO.
 */
package se.valtatix.android.otg.features.history.historydetail

import se.valtatix.android.otg.features.history.CallRecord

private class CallRecordRowAddAction(private val viewModel: HistoryDetailsViewModel, private val record: CallRecord) : () -> Unit {
    override fun invoke() {
        viewModel.addCallAction(record.callRecordDTO)
    }

}
