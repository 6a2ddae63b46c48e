/*
 * Halts any scroll currently running on listState and must be called from a coroutine.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.foundation.gestures.stopScroll
import androidx.compose.foundation.lazy.LazyListState

internal suspend fun stopListScroll(listState: LazyListState) {
    listState.stopScroll()
}
