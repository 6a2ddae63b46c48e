/*
 * Stores the press offset and the pressed item's size in caller-owned state, then flags the view
 * model to present the ticket status menu.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize

import kotlin.Pair

internal class TicketPressHandler(
    private val viewModel: OmniTicketDetailsViewModel,
    private val pressOffsetState: MutableState<DpOffset>,
    private val itemSizeState: MutableState<DpSize>
): (Pair<DpOffset, DpSize>) -> Unit {
    override fun invoke(it: Pair<DpOffset, DpSize>) {
        // first is the press offset and second the item size.
        pressOffsetState.value = it.first
        itemSizeState.value = it.second
        viewModel.isTicketStatusPresented = true
    }
}
