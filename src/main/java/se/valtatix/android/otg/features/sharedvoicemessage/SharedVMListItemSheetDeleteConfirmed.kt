/*
 * Runs once deleting one voice message is confirmed. It removes the message through the view
 * model, drops the confirmation flag, clears the clicked ID and then hides the sheet.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import kotlinx.coroutines.DisposableHandle

import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel

internal class SharedVMListItemSheetDeleteConfirmed(
    private val viewModel: SharedVMModel,
    private val hideSheet: () -> DisposableHandle,
) : () -> Unit {
    override fun invoke() {
        viewModel.removeVoiceMessage()
        viewModel.showConfirmDeleteOneVoiceMessage = false
        viewModel.clickedVMID = ""
        hideSheet()
    }
}
