/*
 * Renders one chat session row in a lazy list. It takes the item at the index and passes it to
 * SwipeRow, with a modifier that animates the row's placement.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListData
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModel

internal class SwipeRowItem(
    private val items: List<*>,
    private val context: Context,
    private val viewModel: ChatSessionsViewModel,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    public operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException for any item that is not ChatSessionListData.
        // animateItemPlacement needs the LazyItemScope receiver, supplied through with.
        SwipeRow(
            context,
            items[index] as ChatSessionListData,
            with(lazyItemScope) { Modifier.animateItemPlacement() },
            viewModel,
        )
    }
}
