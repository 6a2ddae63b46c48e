/*
 * Used as a load-more callback; each invocation calls loadCallRecords on the view model.
 */
package se.valtatix.android.otg.features.history.historydetail

class HistoryDetailsFetchAction(private val viewModel: HistoryDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadCallRecords()
    }
}
