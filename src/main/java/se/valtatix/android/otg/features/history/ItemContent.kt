/*
 * Renders one row of a lazy history list. The index the list passes in picks an item from the
 * captured list, and RowAllCallsView draws it with the item's avatar view model and that model's
 * profile availability.
 */
package se.valtatix.android.otg.features.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

class ItemContent(
    private val items: List<HistoryItem>,
    private val navController: NavHostController,
    private val viewModel: HistoryViewModel,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The lazy list supplies the index, so items must hold at least as many entries as the
        // list declared.
        val item = items[index]
        RowAllCallsView(
            navController,
            item.avatarViewModel(),
            item.avatarViewModel().profileAvailability(),
            item,
            viewModel,
        )
    }
}
