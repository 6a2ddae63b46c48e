/*
 * Holds named layout spacing values and hands them to composables through a composition local,
 * read as MaterialTheme.spacing. The two padding presets take their defaults from small and
 * medium, so overriding those also changes the presets unless the presets are passed too.
 */
package se.valtatix.android.otg.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Typical layout spacing values
 */
data class Spacing(
    val nano: Dp = 2.dp,
    val micro: Dp = 5.dp,
    val tiny: Dp = 9.dp,
    val small: Dp = 12.dp,
    val medium: Dp = 18.dp,
    val large: Dp = 24.dp,
    val huge: Dp = 36.dp,

    val cardPaddingTop: Dp = 18.dp,

    val cardPaddingHorizontal: Dp = 12.dp,
    val cardsVerticalSpacing: Dp = 18.dp,

    val innerHorizontalPadding: Dp = 18.dp,

    val innerVerticalPadding: Dp = 18.dp,

    val standardScreenPadding: PaddingValues = PaddingValues(
        start = small,
        top = small,
        end = small,
        bottom = 0.dp
    ),

    val standardListScreenPadding: PaddingValues = PaddingValues(
        start = small,
        top = small,
        end = small,
        bottom = medium
    ),
)

/**
 * When no provider is in scope, this falls back to a default Spacing(), so reads outside TVXTheme
 * still get the standard values.
 */
val LocalSpacing = compositionLocalOf { Spacing() }

val MaterialTheme.spacing: Spacing
    @Composable
    get() = LocalSpacing.current
