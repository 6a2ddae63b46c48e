/*
 * Shows one bottom sheet whose content depends on a MembersSheetState held by the caller.
 * NotDisplayed composes nothing, DisplayMembersList shows the members through
 * ExtensionPickerScreen, and any other value shows MultipleExtensionsPickerScreen. Both screens
 * use the same ExtensionPickerViewModel. The sheet moves the state forward itself by writing to
 * it, which recomposes the content.
 */
package se.valtatix.android.otg.features.omni.ticket.sheets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import se.valtatix.android.otg.R
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerListData
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerScreen
import se.valtatix.android.otg.features.omni.ticket.extensionpicker.ExtensionPickerViewModel
import se.valtatix.android.otg.features.omni.ticketdetails.OmniTicketDetailsViewModel.MembersSheetState
import se.valtatix.android.otg.shared.compose.TvxBottomSheet
import se.valtatix.android.otg.shared.compose.TvxBottomSheetHeader
import se.valtatix.android.otg.shared.compose.TvxBottomSheetHeaderViewModel
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.android.otg.theme.h2Regular
import se.valtatix.android.otg.theme.spacing

/**
 * The ticket members sheet: first the members (swipe one left to remove it, or tap "add people"),
 * then the colleagues to pick from; the header's actions switch back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TwoStatesMembersPickerBottomSheet(
    viewModel: ExtensionPickerViewModel,
    state: MutableState<MembersSheetState>,
    headerViewModel: TvxBottomSheetHeaderViewModel,
    onRemove: (ExtensionPickerListData) -> Unit,
    onDismiss: () -> Unit,
) {
    if (state.value == MembersSheetState.NotDisplayed) return
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The header wrapper is built on each recomposition around the caller's headerViewModel, which
    // carries the title and the actions.
    TvxBottomSheet(sheetState, onDismiss, TvxBottomSheetHeader(headerViewModel)) {
        if (state.value == MembersSheetState.DisplayMembersList) {
            // Tapping a member does nothing here; only a left swipe acts, passing the row to
            // onRemove. The trailing lambda supplies the add-users text given to the screen.
            ExtensionPickerScreen(viewModel, selected = {}, onSwipeLeft = onRemove) {
                Text(
                    text = getLocalized(R.string.add_users),
                    modifier = Modifier.fillMaxWidth().padding(MaterialTheme.spacing.small).clickable {
                        // Writing the shared state recomposes this sheet with the colleague picker
                        // instead of the members list.
                        state.value = MembersSheetState.DisplayAddMembersList
                    },
                    style = MaterialTheme.typography.h2Regular
                )
            }
        } else {
            MultipleExtensionsPickerScreen(viewModel)
        }
    }
}
