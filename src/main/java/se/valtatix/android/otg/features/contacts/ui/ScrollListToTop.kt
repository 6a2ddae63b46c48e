/*
 * Waits delayMillis, then jumps listState to the first item without animation.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

internal suspend fun scrollListToTop(
    listState: LazyListState,
    delayMillis: Long,
) {
    delay(delayMillis)
    listState.scrollToItem(0)
}
