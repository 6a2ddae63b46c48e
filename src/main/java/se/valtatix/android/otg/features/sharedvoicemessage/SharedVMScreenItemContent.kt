/*
 * Draws one row of a lazy list by looking up the item at the given index and rendering it as a
 * voice message row with its avatar and profile availability.
 */
package se.valtatix.android.otg.features.sharedvoicemessage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import se.valtatix.android.otg.features.history.HistoryItem
import se.valtatix.android.otg.features.sharedvoicemessage.model.SharedVMModel

class SharedVMScreenItemContent(
    private val items: List<Any?>,
    private val viewModel: SharedVMModel,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every item here must be a HistoryItem; null, another type or an out-of-range index
        // throws.
        val item = items.get(index) as HistoryItem
        VoiceMessageListView(
            item.avatarViewModel(),
            item.avatarViewModel().profileAvailability(),
            item,
            viewModel,
        )
    }

}
