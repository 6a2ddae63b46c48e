/*
 * Closes a voice message item's sheet, clears which message was clicked, and then asks the
 * activity to place a call to the given number.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import kotlinx.coroutines.DisposableHandle

import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel
import se.valtatix.api.internal.dto.NumberDTO

internal class SharedVMListItemSheetCallAction(
    private val hideSheet: () -> DisposableHandle,
    private val viewModel: SharedVMModel,
    private val activity: MainActivity,
    private val numberDto: NumberDTO,
) : () -> Unit {
    override fun invoke() {
        hideSheet()
        viewModel.clickedVMID = ""
        activity.callAction(numberDto)
    }
}
