/*
 * Callback that flips the view model's ticket-status presentation flag each time it runs.
 */
package se.valtatix.android.otg.features.omni.ticket

internal class ToggleTicketStatusPresented(private val viewModel: OmniTicketViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.isTicketStatusPresented = !viewModel.isTicketStatusPresented
    }
}
