/*
 * Callback that clears the view model's 404-error flag by setting it false.
 */
package se.valtatix.android.otg.features.omni.ticket

internal class ClearShow404Error(private val viewModel: OmniTicketViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.show404Error.value = false
    }
}
