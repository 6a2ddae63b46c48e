/*
 * Draws the ticket list footer. A loading indicator fades in and out while more records are being
 * fetched. Once data has been fetched, it also composes an infinite-list handler, which is given
 * the list state and a next-page action from the view model.
 */
package se.valtatix.android.otg.features.omni

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import se.valtatix.android.otg.features.history.LoadingRecords
import se.valtatix.android.otg.features.omni.main.OmniMainViewModel
import se.valtatix.android.otg.features.queue.main.InfiniteListHandler
import se.valtatix.android.otg.theme.appBackgroundSettings

internal class TicketsFooter(
    private val columnScope: ColumnScope,
    private val viewModel: OmniMainViewModel,
    private val state: LazyListState
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Runs in the stored column scope, so the column-scoped variant of AnimatedVisibility is
        // used.
        with(columnScope) {
            AnimatedVisibility(
                visible = viewModel.isFetchingMore.value,
                enter = fadeIn(),
                exit = fadeOut(),
                content = { LoadingRecords(MaterialTheme.colorScheme.appBackgroundSettings) }
            )
        }
        // Until hasFetchedData is true, no load-more handler is composed, so this footer issues no
        // next-page request.
        if (viewModel.hasFetchedData.value) {
            InfiniteListHandler(
                listState = state,
                true,
                onLoadMore = FetchNextPageAction(viewModel),
            )
        }
    }
}
