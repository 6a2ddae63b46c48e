/*
 * When invoked, switches the view model to the filter this action was built with, always passing
 * false as the second argument.
 */
package se.valtatix.android.otg.features.omni

import se.valtatix.android.otg.features.omni.main.OmniMainFilter
import se.valtatix.android.otg.features.omni.main.OmniMainViewModel

internal class FilterSelectAction(
    private val viewModel: OmniMainViewModel,
    private val indexedFilter: OmniMainFilter
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onFilterChanged(indexedFilter, false)
    }
}
