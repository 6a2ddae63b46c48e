/*
 * Animates the pager to the page index it was built with.
 */
package se.valtatix.android.otg.features.history

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToPageAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // The scroll suspends, so it is launched in the given scope and invoke returns at once.
        scope.launch { pagerState.animateScrollToPage(index) }
    }
}
