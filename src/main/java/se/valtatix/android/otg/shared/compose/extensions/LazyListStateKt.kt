/*
 * Reports scroll direction by comparing the list's first visible item and its offset with the
 * values seen at the last read.
 */
package se.valtatix.android.otg.shared.compose.extensions

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** True while the list is at rest or was last scrolled towards its top. */
@Composable
fun LazyListState.isScrollingUp(): Boolean {
    // Both values are kept per list state, so a new LazyListState starts afresh.
    var previousIndex by remember(this) { mutableIntStateOf(firstVisibleItemIndex) }
    var previousScrollOffset by remember(this) { mutableIntStateOf(firstVisibleItemScrollOffset) }
    return remember(this) {
        derivedStateOf {
            // A changed index decides on its own: 5 to 3 is up and 3 to 5 is down. On the same
            // index the offset decides, e.g. 40 to 10 is up, and equal offsets count as up.
            if (previousIndex != firstVisibleItemIndex) {
                previousIndex > firstVisibleItemIndex
            } else {
                previousScrollOffset >= firstVisibleItemScrollOffset
            }.also {
                previousIndex = firstVisibleItemIndex
                previousScrollOffset = firstVisibleItemScrollOffset
            }
        }
    }.value
}
