/*
 * Stores each reported size in the view model's audioPlayerSize state, overwriting the previous
 * value.
 */
package se.valtatix.android.otg.features.history.historydetail

private class CallRecordRowAudioSizeAction(private val viewModel: HistoryDetailsViewModel) :
    (Int) -> Unit {
    override fun invoke(size: Int) {
        viewModel.audioPlayerSize.value = size
    }
}
