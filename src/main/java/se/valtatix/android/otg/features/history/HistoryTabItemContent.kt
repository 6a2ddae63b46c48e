/*
 * Draws one history row in a lazy list: given an index, it takes that HistoryItem and passes its
 * avatar view model, that model's profile availability, the item and the shared view model to
 * RowAllCallsView.
 */
package se.valtatix.android.otg.features.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * ONLY ACCEPT HISTORYITEMS IN THIS LIST
 */
class HistoryTabItemContent(
    private val items : List<HistoryItem>,
    private val navController: NavHostController,
    private val viewModel: HistoryViewModel
) {
    @Composable
    operator fun LazyItemScope.invoke(i:Int){
        // An index outside items throws, so the list's item count must match items.size.
        val item = items[i]
        RowAllCallsView(
            navController,
            item.avatarViewModel(),
            item.avatarViewModel().profileAvailability(),
            item,
            viewModel
        )
    }
}
