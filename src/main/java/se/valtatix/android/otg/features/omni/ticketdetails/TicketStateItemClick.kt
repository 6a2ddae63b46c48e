/*
 * Closes the status menu, then asks the view model to move the ticket to the picked state.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import se.valtatix.api.internal.dto.OmniTicketDTO

internal class TicketStateItemClick(
    private val viewModel: OmniTicketDetailsViewModel,
    private val state: OmniTicketDTO.TicketState
): (() -> Unit) {
    override fun invoke() {
        viewModel.isTicketStatusPresented = false
        viewModel.requestChangeState(state)
    }
}
