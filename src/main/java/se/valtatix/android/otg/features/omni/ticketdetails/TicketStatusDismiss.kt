/*
 * Closes the ticket status menu without changing the ticket's state.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

internal class TicketStatusDismiss(
    private val viewModel: OmniTicketDetailsViewModel
): (() -> Unit) {
    override fun invoke() {
        viewModel.isTicketStatusPresented = false
    }
}
