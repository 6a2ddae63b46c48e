/*
 * Forms the footer of the related-ticket list: a small brand-colored spinner shown while
 * isFetchingMore is true, followed by an InfiniteListHandler bound to the same listState.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import se.valtatix.android.otg.features.queue.main.InfiniteListHandler
import se.valtatix.android.otg.theme.appBrand

@Composable
internal fun LazyItemScope.TicketListFooter(
    viewModel: OmniTicketDetailsViewModel,
    listState: LazyListState,
) {
    // Fades the spinner in and out as isFetchingMore flips, rather than making it appear or vanish
    // at once.
    AnimatedVisibility (
        visible = viewModel.isFetchingMore.value,
    ) {
        // Modifiers apply in order: the spinner is centered in its slot and sized to 32 dp, and
        // the 8 dp top padding falls inside those 32 dp, which leaves 24 dp of height for the
        // indicator.
        CircularProgressIndicator(
            modifier = Modifier
                .wrapContentSize(align = Alignment.Center)
                .size(32.dp)
                .padding(top = 8.dp),
            color = MaterialTheme.colorScheme.appBrand,
        )
    }

    // It is given canFetchMore as its canLoadMore argument. onLoadMore calls getRelatedTickets through
    // loadRelatedTickets.
    InfiniteListHandler(
        listState = listState,
        canLoadMore = viewModel.canFetchMore,
        onLoadMore = loadRelatedTickets(viewModel),
    )
}
