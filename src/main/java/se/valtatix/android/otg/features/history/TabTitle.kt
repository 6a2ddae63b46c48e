/*
 * Renders one tab's title for a pager-backed tab row. Its colour comes from comparing the pager's
 * current page with the index this tab was created for, and long titles wrap to two lines, then
 * end in an ellipsis.
 */
package se.valtatix.android.otg.features.history

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.subtitle1Regular

internal class TabTitle(
    private val item: TabRowItem,
    private val pagerState: PagerState,
    private val index: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() =
        Text(
            text = item.title,
            // The selected tab is highlighted in the brand colour
            color =
                if (pagerState.currentPage == index) {
                    // Reading currentPage here makes the title recompose with the new colour
                    // whenever the page changes.
                    MaterialTheme.colorScheme.appBrand
                } else {
                    MaterialTheme.colorScheme.appLightGrey
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.subtitle1Regular,
        )
}
