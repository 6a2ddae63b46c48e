/*
 * Renders one entry of the history details list by its index. The entry is looked up in the held
 * items list and cast to PresentableItem. Groups become date headers keyed by the group's key, and
 * call records become rows wired to the view model and navigation controller.
 */
package se.valtatix.android.otg.features.history.historydetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import se.valtatix.android.otg.features.history.CallRecord
import se.valtatix.android.otg.module.telavoxadapter.PresentableItem
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

class HistoryDetailsItemContent(
    private val items: List<Any?>,
    private val viewModel: HistoryDetailsViewModel,
    private val navHostController: NavHostController
    ) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // An entry that is null or not a PresentableItem makes this cast throw, so the items list
        // must hold only presentable entries.
        val presentableItem = item as PresentableItem
        // Any other PresentableItem subtype renders nothing.
        when (presentableItem) {
            is RecyclerViewGroup -> {
                DateHeaderView(presentableItem.key)
            }
            is CallRecord -> {
                CallRecordRow(presentableItem, viewModel, navHostController)
            }
        }
    }
}
