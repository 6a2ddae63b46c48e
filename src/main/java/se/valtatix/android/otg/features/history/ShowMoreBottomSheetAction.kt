/*
 * Sets the view model's moreBottomSheetVisible flag to true; it never clears it.
 */
package se.valtatix.android.otg.features.history

internal class ShowMoreBottomSheetAction(
    private val viewModel: HistoryViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.moreBottomSheetVisible = true
    }
}
