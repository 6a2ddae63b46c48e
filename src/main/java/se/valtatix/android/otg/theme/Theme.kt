/*
 * Builds the app's Material 3 theme from shared app colors. It picks the dark or light palette,
 * wraps content in MaterialTheme, and provides spacing, constants and ripple configuration as
 * composition locals. Both palettes map primary, secondary, tertiary and surface to the same brand
 * color.
 */
package se.valtatix.android.otg.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Each role takes the dark variant of its paired app color, and the light palette below mirrors it
 * with the light variants.
 */
private val DarkColorPalette = darkColorScheme(
    primary = AppColors.appBrand.dark,
    onPrimary = AppColors.textOnBrand.dark,
    secondary = AppColors.appBrand.dark,
    onSecondary = AppColors.textOnBrand.dark,
    tertiary = AppColors.appBrand.dark,
    background = AppColors.appBackground.dark,
    onBackground = AppColors.appDarkGrey.dark,
    surface = AppColors.appBrand.dark,
    onSurface = AppColors.textOnBrand.dark,
)

private val LightColorPalette = lightColorScheme(
    primary = AppColors.appBrand.light,
    onPrimary = AppColors.textOnBrand.light,
    secondary = AppColors.appBrand.light,
    onSecondary = AppColors.textOnBrand.light,
    tertiary = AppColors.appBrand.light,
    background = AppColors.appBackground.light,
    onBackground = AppColors.appDarkGrey.light,
    surface = AppColors.appBrand.light,
    onSurface = AppColors.textOnBrand.light,
)

/**
 * Callers pass darkTheme only to force a mode, since it defaults to the system setting.
 */
@Composable
fun TVXTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colorScheme = colors,
        shapes = shapes,
        typography = Typography(),
    ) {
        // These values are provided inside MaterialTheme so that content sees them alongside the
        // chosen color scheme.
        CompositionLocalProvider(
            LocalSpacing provides Spacing(),
            LocalConstants provides Constants(),
            LocalRippleConfiguration provides CustomRippleTheme.configuration,
            content = content
        )
    }
}
