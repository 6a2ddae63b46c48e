/*
 * Draws the list-state slot of the history list from the view model's list state. Both loading and
 * paginating show the same loading indicator, and an exhausted pagination shows nothing.
 */
package se.valtatix.android.otg.features.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import se.valtatix.android.otg.shared.utils.log

internal class ListStateItem(
    private val viewModel: HistoryViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        when (viewModel.listState) {
            HistoryViewModel.ListState.LOADING -> LoadingRecords()
            HistoryViewModel.ListState.PAGINATING -> LoadingRecords()
            HistoryViewModel.ListState.PAGINATION_EXHAUST -> {}
            else -> {
                // Any other state draws nothing and only logs its name at debug level.
                scope.log.debug("list state is ${viewModel.listState.name}")
            }
        }
    }
}
