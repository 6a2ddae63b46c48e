/*
 * Shows a bottom sheet of mute choices for the chat entry held in viewModel.selectedMute, and
 * composes nothing while that is null. Each choice hides the sheet, then passes an end date and
 * the entry to viewModel.mute and clears selectedMute, which drops the sheet on the next
 * recomposition. Dismissing the sheet clears selectedMute without muting.
 */
package se.valtatix.android.otg.features.chat.sessions

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModel
import se.valtatix.android.otg.shared.compose.TvxBottomSheet
import se.valtatix.android.otg.shared.compose.TvxBottomSheetHeaderViewModel
import se.valtatix.android.otg.shared.compose.TvxBottomSheetProperties
import se.valtatix.android.otg.shared.compose.TvxBottomSheetProperties.row
import se.valtatix.android.otg.shared.ktextensions.localized
import se.valtatix.android.otg.shared.ktextensions.localizedNumber
import se.valtatix.android.otg.shared.utils.DateFormatHelper

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatSessionMuteBottomSheet(viewModel: ChatSessionsViewModel) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()

    // Clears selectedMute only once the hide animation finishes or is cancelled, so the sheet is
    // not removed mid-animation.
    fun hide() {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            viewModel.selectedMute = null
        }
    }

    // The entry is captured here, so muteUntil mutes the entry that was selected when the rows
    // were built.
    val muteEntry = viewModel.selectedMute ?: return

    fun muteUntil(date: Date?) {
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            // The sheet hides before mute is called, so the mute call waits for the animation to
            // finish (or its cancellation, when the hidden sheet leaves the composition first).
            viewModel.mute(date, muteEntry)
            viewModel.selectedMute = null
        }
    }

    val header = TvxBottomSheetProperties.header(
        TvxBottomSheetHeaderViewModel().apply {
            title = R.string.mute_chat.localized
            icon = R.drawable.baseline_notifications_off_24
        }
    )

    TvxBottomSheet(sheetState, { hide() }, header = header) {
        // An hour of 1 takes the singular string and 8 and 24 take the plural, e.g. the number 8,
        // a space, then the hours text.
        listOf(1, 8, 24).forEach { hour ->
            val hourLabel = "${hour.localizedNumber} ${if (hour > 1) R.string.hours.localized else R.string.hour.localized}"
            row(hourLabel) {
                muteUntil(
                    Calendar.getInstance().apply {
                        time = Date()
                        add(Calendar.HOUR_OF_DAY, hour)
                    }.time
                )
            }
        }

        // Profile option
        val profile = ValtatixApplication.loggedInExtension?.activeProfile
        val profileDate = profile?.activeUntil
        // This row appears only when the logged-in extension has an active profile with an end
        // date; a null description shows as an empty string in the title.
        if (profile != null && profileDate != null) {
            val description = profile.description ?: ""
            row(
                title = stringResource(R.string.chat_mute_untilprofile, description),
                subtitle = DateFormatHelper.getTimeForTodayAndShortDateForThisWeek(LocalContext.current, profileDate)
            ) {
                muteUntil(profileDate)
            }
        }

        row(R.string.chat_mute_untilforever.localized) {
            // Unlike the other rows, this passes no date at all.
            muteUntil(null)
        }
    }
}
