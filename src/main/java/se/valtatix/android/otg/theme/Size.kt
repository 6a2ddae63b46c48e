/*
 * Provides a dp spacing scale through a composition local, read via MaterialTheme.size. Without a
 * provider, Size() defaults apply.
 */
package se.valtatix.android.otg.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Size(
    val xxSmall: Dp = 4.dp,
    val pico: Dp = 1.dp,
    val nano: Dp = 2.dp,
    val micro: Dp = 5.dp,
    val tiny: Dp = 9.dp,
    val small: Dp = 12.dp,
    val medium: Dp = 18.dp,
    val large: Dp = 24.dp,
    val larger: Dp = 32.dp,
    val xLarge: Dp = 36.dp,
    val xxLarge: Dp = 48.dp,
    val xxxLarge: Dp = 64.dp,
    val availableQueueBottomPadding: Dp = 80.dp
)

/**
 * compositionLocalOf tracks reads, so providing a different Size recomposes the places that read
 * LocalSize.current.
 */
val LocalSize = compositionLocalOf { Size() }

val MaterialTheme.size: Size
    @Composable
    get() = LocalSize.current
