/*
 * Draws one filter's title as text, coloured by whether that filter equals the one currently held
 * in the shared filter state.
 */
package se.valtatix.android.otg.features.omni

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import se.valtatix.android.otg.features.omni.main.OmniMainFilter
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appMidGrey
import se.valtatix.android.otg.theme.subtitle1Regular

internal class FilterItemContent(
    private val indexedFilter: OmniMainFilter,
    private val filterDelegate: State<OmniMainFilter>
) {
    @Composable
    operator fun invoke() {
        Text(
            text = indexedFilter.title(),
            color = if (filterDelegate.value == indexedFilter) {
                MaterialTheme.colorScheme.appBrand
            } else {
                MaterialTheme.colorScheme.appMidGrey
            },
            style = MaterialTheme.typography.subtitle1Regular,
        )
    }
}
