/*
 * Asks for confirmation before deleting one voice message by raising the matching view model flag;
 * nothing is deleted here.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel

internal class SharedVMListItemSheetShowDeleteConfirm(
    private val viewModel: SharedVMModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showConfirmDeleteOneVoiceMessage = true
    }
}
