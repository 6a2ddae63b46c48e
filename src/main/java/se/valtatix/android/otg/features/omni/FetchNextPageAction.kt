/*
 * Wraps the view model's next-page request as a no-argument callback; the ticket footer passes it
 * as its load-more handler.
 */
package se.valtatix.android.otg.features.omni

import se.valtatix.android.otg.features.omni.main.OmniMainViewModel

internal class FetchNextPageAction(
    private val viewModel: OmniMainViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.nextPage()
    }
}
