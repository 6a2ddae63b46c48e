package se.valtatix.android.otg.features.sharedvoicemessage

import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel

/**
 * Completion handler for hiding the more menu. It ignores the throwable either way.
 */
internal class SharedVMMoreMenuHideError(
    private val viewModel: SharedVMModel,
) : (Throwable) -> Unit {
    override fun invoke(
        e: Throwable,
    ) {
        // mark the sheet as hidden once hiding has finished
        viewModel.voicemailBottomSheetVisible = false
    }
}
