/*
 * Provides two contents for an animated-visibility slot. One is a transparent 12 dp placeholder,
 * drawn from an empty body, and the other is a 12 dp brand-coloured progress ring. Keeping them as
 * object fields gives one instance of each.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.appBrand
import se.valtatix.android.otg.theme.spacing

object `ComposableSingletons$TvxDialogKt` {

    // Empty content of the transparent placeholder surface.
    internal val lambda_1: @Composable () -> Unit = {
    }

    /**
     * Takes up 12 dp plus end padding but draws nothing, because the surface colour is transparent
     * and its content is the empty lambda_1.
     */
    internal val lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = {
        Surface(modifier = Modifier
            .padding(
                end = MaterialTheme.spacing.tiny
            )
            .size(12.dp), color = Color.Transparent, content = lambda_1)
    }

    /**
     * Uses the same 12 dp box as lambda_2, but pads on the start side instead of the end, and
     * draws a 2 dp stroke in the theme's brand colour.
     */
    internal val lambda_3: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(start = MaterialTheme.spacing.tiny)
                .size(12.dp), strokeWidth = 2.dp, color = MaterialTheme.colorScheme.appBrand)
    }
}
