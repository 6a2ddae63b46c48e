/*
 * Shows a modal bottom sheet of ticket actions while isStatusPresented is true: toggle the ticket
 * between open and closed, assign it to the logged-in user, or assign it to someone else. Each row
 * reports its choice through an optional callback and then calls hideSheet. That function animates
 * the sheet closed on the remembered coroutine scope and calls onHide afterwards.
 */
package se.valtatix.android.otg.features.omni.ticket.sheets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.shared.compose.TvxBottomSheet
import se.valtatix.android.otg.shared.compose.TvxBottomSheetProperties
import se.valtatix.android.otg.shared.ktextensions.getLocalized
import se.valtatix.api.internal.dto.ExtensionDTO
import se.valtatix.api.internal.dto.OmniTicketDTO
import se.valtatix.api.internal.dto.OmniTicketDTO.TicketState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OmniTicketStatusBottomSheet(
    ticket: OmniTicketDTO,
    isStatusPresented: Boolean,
    onHide: (() -> Unit)? = null,
    onAssigneeSelected: ((ExtensionDTO) -> Unit)? = null,
    onStatusChange: ((TicketState) -> Unit)? = null,
    onAssignToOther: (() -> Unit)? = null,
) {
    val state = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // Hides the sheet and notifies onHide once the hide animation has completed.
    fun hideSheet() {
        // invokeOnCompletion also runs if the hide coroutine is cancelled, so onHide still fires
        // when the animation is interrupted.
        scope.launch { state.hide() }.invokeOnCompletion {
            onHide?.invoke()
        }
    }

    if (isStatusPresented) {
        // The lambda passed second also goes through hideSheet, so that path ends in onHide too.
        TvxBottomSheet(state, {
            hideSheet()
        }, null) {
            // Only OPEN offers closing; every other state offers reopening.
            if (ticket.state == TicketState.OPEN) {
                TvxBottomSheetProperties.row(getLocalized(R.string.omni_ticket_status_close_ticket), null, R.drawable.baseline_check_24) {
                    onStatusChange?.invoke(TicketState.CLOSED)
                    hideSheet()
                }
            } else {
                TvxBottomSheetProperties.row(getLocalized(R.string.omni_ticket_status_open_ticket), null, R.drawable.round_undo_24) {
                    onStatusChange?.invoke(TicketState.OPEN)
                    hideSheet()
                }
            }
            // The row is shown whenever the assignee differs from loggedInKey, and also when both
            // are null.
            if (ticket.assignee != ValtatixApplication.loggedInKey || ticket.assignee == null) {
                TvxBottomSheetProperties.row(getLocalized(R.string.omni_ticket_assign_to_me), null, R.drawable.ic_baseline_person_24) {
                    // If loggedInExtension is null, no assignee is reported, but the sheet still
                    // hides.
                    ValtatixApplication.loggedInExtension?.let {
                        onAssigneeSelected?.invoke(it)
                    }
                    hideSheet()
                }
            }
            TvxBottomSheetProperties.row(getLocalized(R.string.omni_ticket_assign_to_other), null, R.drawable.baseline_group_black_18) {
                // The hide starts first, but onAssignToOther runs at once without waiting for the
                // animation; onHide follows later.
                hideSheet()
                onAssignToOther?.invoke()
            }
        }
    }
}
