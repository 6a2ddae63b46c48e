/*
 * Renders one colleague row in a lazy list. It takes the item at the given index and shows it with
 * ExtensionRowContent, animating the row's placement when the list order changes.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListColleagueData
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModel

internal class ExtensionRowItem(
    private val items: List<*>,
    private val context: Context,
    private val viewModel: ChatSessionsViewModel,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    public operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the item at this index is not
        // ChatSessionListColleagueData, so this renderer must only be used for such items.
        // animateItemPlacement needs the LazyItemScope receiver, which the with block supplies.
        ExtensionRowContent(
            context,
            items[index] as ChatSessionListColleagueData,
            with(lazyItemScope) { Modifier.animateItemPlacement() },
            viewModel,
        )
    }
}
