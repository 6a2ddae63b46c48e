/*
 * Renders one row of a lazy list of extension picker entries inside a swipe container. invoke
 * looks up the entry by index and builds an end-side delete action only when an onSwipeLeft
 * handler exists. It then passes the row body, built by SwipeActionContent from the selection
 * callback, the entry and the view model, as the content of SwipeActions.
 */
package se.valtatix.android.otg.features.omni.ticket.extensionpicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import se.valtatix.android.otg.R
import se.valtatix.android.otg.shared.compose.swipe.SwipeActions
import se.valtatix.android.otg.shared.compose.swipe.SwipeActionsConfig
import se.valtatix.android.otg.theme.appRed

class ExtensionPickerItemContent(
    private val items: List<ExtensionPickerListData>,
    private val onSwipeLeft: ((ExtensionPickerListData) -> Unit)?,
    private val selected: (ExtensionPickerListData) -> Unit,
    private val viewModel: ExtensionPickerViewModel
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // i must be a valid index into items, because an out-of-range index throws
        // IndexOutOfBoundsException.
        val entry = items[i]
        var swipeActionConfig: SwipeActionsConfig? = null
        if (onSwipeLeft != null) {
            val colorScheme = MaterialTheme.colorScheme
            // Swiping left is only offered when a handler was supplied
            swipeActionConfig = SwipeActionsConfig(
                threshold = 0.4f,
                icon = R.drawable.ic_baseline_delete_24,
                iconTint = colorScheme.appRed,
                stayDismissed = false,
                onDismiss = SwipeLeftAction(onSwipeLeft, entry)
            )
        }

        val modifier = Modifier
        val swipeContent = SwipeActionContent(scope, selected, entry, viewModel)
        // The start side never gets a config, so a row built without a handler has both configs
        // null.
        SwipeActions(
            modifier = modifier,
            startActionsConfig = null,
            endActionsConfig = swipeActionConfig
        ) { swipeContent(it) }
    }
}
