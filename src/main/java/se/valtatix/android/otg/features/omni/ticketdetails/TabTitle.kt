/*
 * Draws a tab's label in the brand color when its index equals the view model's selected tab
 * index, and in light grey otherwise; the text style is the same either way.
 */
package se.valtatix.android.otg.features.omni.ticketdetails

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appLightGrey
import se.valtatix.android.otg.theme.subtitle1Regular

// 当用户选择标签时，文本颜色将调整为活动颜色。
// 如果未选择，文本颜色将调整为非活动颜色。
@Composable
private fun TabTitle(
    viewModel: OmniTicketDetailsViewModel,
    index: Int,
    text: String,
) {
    val selectedStyle = MaterialTheme.typography.subtitle1Regular
    val color = when (viewModel.selectedTabIndex.value) {
        // With selected index 2, the tab at index 2 gets appBrand and every other tab gets
        // appLightGrey.
        index -> MaterialTheme.colorScheme.appBrand
        else -> MaterialTheme.colorScheme.appLightGrey
    }
    Text(
        text = text,
        color = color,
        style = selectedStyle,
    )
}
