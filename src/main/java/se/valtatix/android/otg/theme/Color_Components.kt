/*
 * Builds the app's Material3 switch colors from app-specific colors of the current
 * MaterialTheme.colorScheme.
 */
package se.valtatix.android.otg.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable

/**
 * The ColorScheme receiver is not read. Colors come from MaterialTheme.colorScheme, so the getter
 * must run inside a composition.
 */
val ColorScheme.appSwitchColors
    @Composable
    get(): SwitchColors {
        // Both tracks and both borders share a color, so only the thumb shows the state: appBrand
        // when checked, appOrnament when unchecked.
        return SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colorScheme.appBrand,
            checkedTrackColor = MaterialTheme.colorScheme.appCardControl,
            uncheckedThumbColor = MaterialTheme.colorScheme.appOrnament,
            uncheckedTrackColor = MaterialTheme.colorScheme.appCardControl,
            uncheckedBorderColor = MaterialTheme.colorScheme.appOrnament,
            checkedBorderColor = MaterialTheme.colorScheme.appOrnament
        )
    }
