/*
 * Holds layout dimensions, with defaults of 12 dp for card corners and 48 dp for row height.
 */
package se.valtatix.android.otg.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Constants(
    val cardCornerRadius: Dp = 12.dp,
    val rowDefaultHeight: Dp = 48.dp,
)
