/*
 * Dismisses the single-message delete confirmation by clearing its view model flag, while the
 * clicked message stays selected.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel

internal class SharedVMListItemSheetHideDeleteConfirm(
    private val viewModel: SharedVMModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showConfirmDeleteOneVoiceMessage = false
    }
}
