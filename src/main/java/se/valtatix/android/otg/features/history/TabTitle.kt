package se.valtatix.android.otg.features.history

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import se.valtatix.android.otg.theme.getAppBrand
import se.valtatix.android.otg.theme.getAppLightGrey
import se.valtatix.android.otg.theme.getSubtitle1Regular

/**
 * The highlight compares with currentPage, so it follows the page the pager shows, after a swipe
 * as well as after a tab click.
 */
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
                    MaterialTheme.colorScheme.getAppBrand()
                } else {
                    MaterialTheme.colorScheme.getAppLightGrey()
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.getSubtitle1Regular(),
        )
}
