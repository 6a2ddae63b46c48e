/*
 * Opens the voicemail bottom sheet by setting its visibility flag in the view model.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel

internal class SharedVMScreenShowBottomSheet(
    private val viewModel: SharedVMModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.voicemailBottomSheetVisible = true
    }
}
