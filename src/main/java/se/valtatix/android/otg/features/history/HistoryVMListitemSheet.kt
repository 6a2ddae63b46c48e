/*
 * Shows an action sheet for the voice message whose id is in clickedVMID, plus a dialog to confirm
 * deleting it. A non-empty clickedVMID opens the sheet, and hiding the sheet clears the id. The
 * delete row only raises showConfirmDeleteOneVoiceMessage; confirming removes the message, lowers
 * the flag and hides the sheet.
 */
package se.valtatix.android.otg.features.history

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.launch

import se.valtatix.android.otg.R
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.shared.compose.TvxAlertDialog
import se.valtatix.android.otg.shared.compose.TvxAlertDialogProperties
import se.valtatix.android.otg.shared.compose.TvxBottomSheet
import se.valtatix.android.otg.shared.compose.TvxBottomSheetProperties
import se.valtatix.android.otg.shared.ktextensions.getLocalized

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryVMListItemSheet(
        viewModel : HistoryViewModel
) {

    val bottomSheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // The id is cleared only after hide() finishes, so the sheet stays composed while it animates
    // away.
    fun hideSheet() = scope.launch { bottomSheetState.hide() }.invokeOnCompletion { viewModel.clickedVMID = "" }
    val context = LocalContext.current

    if (viewModel.clickedVMID.isNotEmpty())
        TvxBottomSheet (bottomSheetState, {
            hideSheet()
        }) {
            // If vmsSorted is null or no message has this id, the sheet shows no rows.
            viewModel.vmsSorted?.firstOrNull { it.uniqueId == viewModel.clickedVMID }?.apply {
                number?.also {
                    // The call row needs both a number and a MainActivity context to handle the
                    // call.
                    if (context is MainActivity)
                        TvxBottomSheetProperties.row(
                            title = getLocalized(R.string.call_text),
                            icon = R.drawable.ic_call_black_24dp
                        ) {
                            hideSheet()
                            context.callAction(it)
                        }
                }

                TvxBottomSheetProperties.row(
                    title = getLocalized(R.string.delete),
                    icon = R.drawable.ic_baseline_delete_24
                ) {
                    viewModel.showConfirmDeleteOneVoiceMessage = true
                }
            }
        }
    if(viewModel.showConfirmDeleteOneVoiceMessage) {
        TvxAlertDialog(
            title = getLocalized(R.string.title_dialog_confirm_delete_single_voice_message),
            confirm = TvxAlertDialogProperties.confirm(
                text = getLocalized(R.string.yes),
                isDestructive = true
            ) {
                // The id is still set while removeVoiceMessage runs, because hideSheet clears it
                // only when hiding completes.
                viewModel.removeVoiceMessage()
                viewModel.showConfirmDeleteOneVoiceMessage = false
                hideSheet()
            },
            message = getLocalized(R.string.msg_dialog_confirm_delete_single_voice_message)
        ) {
            // Dismissing closes only the dialog and leaves the sheet open.
            viewModel.showConfirmDeleteOneVoiceMessage = false
        }
    }
}
