/*
 * Swaps a Material Switch for a progress indicator, which takes the same caller modifier, while
 * loading is true.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.appSwitchColors
import se.valtatix.android.otg.theme.size

/**
 * The app's switch; while loading (a change being saved) it shows a progress indicator in its
 * place. checkedColor colours the thumb when on.
 */
@Composable
fun TvxSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    enabled: Boolean = true,
    loading: Boolean = false,
    modifier: Modifier = Modifier,
    checkedColor: Color = MaterialTheme.colorScheme.appBrand,
) {
    if (loading) {
        // Sized to the theme's large size after the caller's modifier and tinted with
        // checkedColor; onCheckedChange cannot fire while it shows.
        CircularProgressIndicator(
            modifier = modifier.size(MaterialTheme.size.large),
            color = checkedColor,
        )
    } else {
        // Starts from the theme's switch colours and replaces only the checked thumb colour, so
        // every other state keeps the theme's look.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = modifier,
            enabled = enabled,
            colors = MaterialTheme.colorScheme.appSwitchColors.copy(checkedThumbColor = checkedColor),
        )
    }
}
