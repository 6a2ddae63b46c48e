package se.valtatix.android.otg.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable

object CustomRippleTheme {

    /**
     * Ripples in the ornament colour, with Material's alphas for dark content. Light or dark comes
     * from the system dark setting, not from the app's color scheme.
     */
    val configuration: RippleConfiguration
        @Composable
        get() = RippleConfiguration(
            color = MaterialTheme.colorScheme.appOrnament,
            rippleAlpha = if (isSystemInDarkTheme()) {
                RippleAlpha(pressedAlpha = 0.10f, focusedAlpha = 0.12f, draggedAlpha = 0.08f, hoveredAlpha = 0.04f)
            } else {
                RippleAlpha(pressedAlpha = 0.12f, focusedAlpha = 0.12f, draggedAlpha = 0.08f, hoveredAlpha = 0.04f)
            },
        )
}
