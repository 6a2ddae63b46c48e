/*
 * Turns a press into a request to show the members list by switching the view model's members
 * sheet state.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize

import kotlin.Pair

internal class MembersSheetOpener(
    private val viewModel: OmniTicketDetailsViewModel
): (Pair<DpOffset, DpSize>) -> Unit {
    /**
     * The press offset and item size are ignored.
     */
    override fun invoke(it: Pair<DpOffset, DpSize>) {
        viewModel.membersSheetState.value = OmniTicketDetailsViewModel.MembersSheetState.DisplayMembersList
    }
}
