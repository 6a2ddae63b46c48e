/*
 * Builds the content of a lazy list's last item. It shows a loading indicator that animates in
 * while the view model is fetching more records. After that comes a handler that receives the list
 * state, the view model's can-fetch-more flag and a callback that asks the view model for more
 * records.
 */
package se.valtatix.android.otg.features.queue.main

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import se.valtatix.android.otg.features.history.LoadingRecords
import se.valtatix.android.otg.features.queue.main.model.QueueMainViewModel

internal class InfiniteLoadingItem(
    private val viewModel: QueueMainViewModel,
    private val listState: LazyListState,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        AnimatedVisibility(
            visible = viewModel.isFetchingMore.value,
            content = { LoadingRecords() }
        )
        InfiniteListHandler(
            listState = listState,
            canLoadMore = viewModel.canFetchMore.value,
            onLoadMore = FetchMoreAction(viewModel)
        )
    }
}
