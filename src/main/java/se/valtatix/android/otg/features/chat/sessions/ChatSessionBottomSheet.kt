/*
 * Shows a bottom sheet for the session in the view model's selectedBottomSheet and draws nothing
 * while that is null. Each row offers the opposite of the session's current mute, read or archive
 * state. Picking a row, or dismissing the sheet, first animates the sheet closed, then clears the
 * selection and runs the chosen action on the entry captured at composition.
 */
package se.valtatix.android.otg.features.chat.sessions

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListData
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModel
import se.valtatix.android.otg.shared.compose.TvxBottomSheet
import se.valtatix.android.otg.shared.compose.TvxBottomSheetHeaderViewModel
import se.valtatix.android.otg.shared.compose.TvxBottomSheetProperties
import se.valtatix.android.otg.shared.compose.TvxBottomSheetProperties.row
import se.valtatix.android.otg.shared.ktextensions.localized

/**
 * The options of the session picked by a long press: mute or unmute, read or unread, archive.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatSessionBottomSheet(viewModel: ChatSessionsViewModel) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()
    val entry = viewModel.selectedBottomSheet ?: return

    fun hideThen(action: (ChatSessionListData) -> Unit) {
        // invokeOnCompletion also fires when the coroutine is cancelled, so the selection is
        // cleared and the action runs even if the hide animation is cut short.
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            viewModel.selectedBottomSheet = null
            action(entry)
        }
    }

    val header = TvxBottomSheetProperties.header(
        TvxBottomSheetHeaderViewModel().apply { title = entry.title }
    )

    TvxBottomSheet(sheetState, { hideThen {} }, header = header) {
        if (entry.muted.value) {
            row(R.string.chat_unmute.localized) { hideThen { viewModel.unmute(it) } }
        } else {
            // Muting only stores the entry in selectedMute, while unmuting calls the view model
            // directly.
            row(R.string.mute_chat.localized) { hideThen { viewModel.selectedMute = it } }
        }
        // Any unread count above 0 offers mark as read; 0 offers mark as unread.
        if (entry.unread.value > 0) {
            row(R.string.chat_mark_as_read.localized) { hideThen { viewModel.markChatAsRead(it) } }
        } else {
            row(R.string.chat_mark_as_unread.localized) { hideThen { viewModel.markChatAsUnread(it) } }
        }
        if (entry.archived) {
            row(R.string.chat_unarchive.localized) { hideThen { viewModel.unarchiveChatSession(it) } }
        } else {
            row(R.string.chat_archive.localized) { hideThen { viewModel.archiveChatSession(it) } }
        }
    }
}
