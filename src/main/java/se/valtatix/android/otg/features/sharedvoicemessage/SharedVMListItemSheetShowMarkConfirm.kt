/*
 * Raises the view model flag that asks the user to confirm marking the message as handled.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel

internal class SharedVMListItemSheetShowMarkConfirm(
    private val viewModel: SharedVMModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showConfirmMarkAsHandled = true
    }
}
