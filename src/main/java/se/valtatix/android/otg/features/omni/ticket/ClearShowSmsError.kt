/*
 * Callback that clears the view model's SMS-error flag by setting it false.
 */
package se.valtatix.android.otg.features.omni.ticket

internal class ClearShowSmsError(private val viewModel: OmniTicketViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showSMSError.value = false
    }
}
