/*
 * Shows the history screen's "more" menu as a modal bottom sheet, plus a confirmation dialog for
 * deleting all voice messages, both driven by flags on the view model. The sheet can navigate to
 * voicemail settings or, when voice messages exist, raise the delete confirmation. Confirming
 * deletes them with the logged-in key, clears the dialog flag and closes the sheet.
 */
package se.valtatix.android.otg.features.history

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.navigation.AppDestination
import se.valtatix.android.otg.shared.compose.TvxAlertDialog
import se.valtatix.android.otg.shared.compose.TvxAlertDialogProperties
import se.valtatix.android.otg.shared.compose.TvxBottomSheet
import se.valtatix.android.otg.shared.compose.TvxBottomSheetProperties
import se.valtatix.android.otg.shared.ktextensions.getLocalized

@ExperimentalMaterial3Api
@Composable
fun HistoryMoreBottomSheet(viewModel: HistoryViewModel, navHostController: NavHostController) {
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()

    // Animates the sheet closed, then marks it hidden in the view model
    fun hideSheet() {
        // The visibility flag is cleared only when the hide job finishes, so the sheet animates
        // out before it leaves composition.
        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
            viewModel.moreBottomSheetVisible = false
        }
    }

    if (viewModel.moreBottomSheetVisible) {
        TvxBottomSheet(sheetState = sheetState, onDismissRequest = { hideSheet() }, null) {
            TvxBottomSheetProperties.row(getLocalized(R.string.vm_settings), null, R.drawable.ic_settings_white_24dp) {
                // Navigation starts first; hideSheet only launches the closing animation
                // asynchronously.
                navHostController.navigate(AppDestination.VoiceMail.route)
                hideSheet()
            }
            if (viewModel.voiceMails.value.isNotEmpty()) {
                TvxBottomSheetProperties.row(getLocalized(R.string.delete_all_voicemessages), null, R.drawable.ic_baseline_delete_24) {
                    // The sheet is not hidden here, so the dialog appears over it.
                    viewModel.showConfirmDeleteAllVoiceMessages = true
                }
            }
        }
    }

    // The dialog sits outside the sheet's condition and shows whenever its own flag is set.
    if (viewModel.showConfirmDeleteAllVoiceMessages) {
        TvxAlertDialog(title = getLocalized(R.string.delete_all_voicemessages),
            confirm = TvxAlertDialogProperties.confirm(getLocalized(R.string.yes), isDestructive = true) {
                // Requires loggedInKey to be non-null, or `!!` throws before any flag is reset.
                viewModel.removeAllVoiceMessages(ValtatixApplication.loggedInKey!!)
                viewModel.showConfirmDeleteAllVoiceMessages = false
                hideSheet()
            },
            message = getLocalized(R.string.msg_dialog_confirm_delete_all_voice_messages),
            onDismiss = { viewModel.showConfirmDeleteAllVoiceMessages = false }
        )
    }

}
