/*
 * Renders one row of a lazy chat-session list: the list calls it with its item scope and an index,
 * and it hands the session at that index, the context and the view model to SwipeRow.
 */
package se.valtatix.android.otg.features.chat.sessions.ui

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionListData
import se.valtatix.android.otg.features.chat.sessions.model.ChatSessionsViewModel

/**
 * A [kotlin.Function2] wrapper that forwards `items` at the given index to [SwipeRow].
 */
internal class SearchItemContent(
    private val items: List<ChatSessionListData>,
    private val context: Context,
    private val viewModel: ChatSessionsViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val chatSession = items[i]
        // animateItemPlacement needs LazyItemScope as its receiver, hence with(scope); it animates
        // the row when its position changes.
        SwipeRow(
            context,
            chatSession,
            with(scope) { Modifier.animateItemPlacement() },
            viewModel
        )
    }
}
