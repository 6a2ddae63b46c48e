package se.valtatix.android.otg.features.sharedvoicemessage

import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel

/**
 * Completion handler for hiding. It ignores the throwable and always clears the selection.
 */
internal class SharedVMListItemSheetHideError(
    private val viewModel: SharedVMModel,
) : (Throwable) -> Unit {
    override fun invoke(
        e: Throwable,
    ) {
        // clear the clicked message once hiding has finished
        viewModel.clickedVMID = ""
    }
}
