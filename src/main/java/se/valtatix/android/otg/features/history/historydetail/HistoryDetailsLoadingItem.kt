/*
 * Composes the trailing item of the history details list. A progress spinner animates in and out
 * with the view model's isFetching flag. An InfiniteListHandler bound to the list state receives
 * the canFetchMore flag and a HistoryDetailsFetchAction as its load-more callback. The extension
 * function at the end builds a loading item and invokes it with the receiving LazyItemScope.
 */
package se.valtatix.android.otg.features.history.historydetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable

import se.valtatix.android.otg.features.queue.main.InfiniteListHandler

class HistoryDetailsLoadingItem(
    private val scope: ColumnScope,
    private val viewModel: HistoryDetailsViewModel,
    private val listState: LazyListState
    ) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // AnimatedVisibility is called on the held ColumnScope rather than the item scope, and
        // reading isFetching here makes the spinner toggle on recomposition.
        scope.AnimatedVisibility(visible = viewModel.isFetching.value) {
            CircularProgressIndicator()
        }

            InfiniteListHandler(
                listState,
                viewModel.canFetchMore.value,
                onLoadMore = HistoryDetailsFetchAction(viewModel)
            )
    }
}

/** The list's last item: the loading spinner and the handler that pages in older records. */
@Composable
fun LazyItemScope.HistoryDetailsExtraItem(scope: ColumnScope, viewModel: HistoryDetailsViewModel, listState: LazyListState) =
    HistoryDetailsLoadingItem(scope, viewModel, listState)(this)
