package se.valtatix.android.otg.features.sharedvoicemessage

import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel

internal class SharedVMMoreMenuShowDeleteAllConfirm(
    private val viewModel: SharedVMModel,
) : () -> Unit {
    override fun invoke() {
        // This only opens the delete-all confirmation; no message is removed here.
        viewModel.showConfirmDeleteAllVoiceMessages = true
    }
}
