/*
 * Raises the view model flag that asks the user to confirm unmarking the message as handled.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel

internal class SharedVMListItemSheetShowUnmarkConfirm(
    private val viewModel: SharedVMModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showConfirmUnmarkAsHandled = true
    }
}
