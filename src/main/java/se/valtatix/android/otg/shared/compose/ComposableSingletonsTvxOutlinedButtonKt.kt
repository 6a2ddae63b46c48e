/*
 * Mirrors the dialog helpers at button size. It holds an 18 dp transparent placeholder built from
 * an empty body and a TvxLoadingIndicator, both as animated-visibility content kept once in a
 * singleton object.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.spacing

object `ComposableSingletons$TvxOutlinedButtonKt` {

    // Empty content of the transparent placeholder surface.
    internal val lambda_1: @Composable () -> Unit = {
    }

    /**
     * Reserves 18 dp plus end padding without drawing anything, since the surface is transparent
     * and lambda_1 is empty.
     */
    internal val lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = {
        Surface(modifier = Modifier.padding(
                end = MaterialTheme.spacing.tiny
            ).size(18.dp), color = Color.Transparent, content = lambda_1)
    }

    /**
     * Only start padding is set here, so size and colour come from TvxLoadingIndicator's parameter
     * defaults.
     */
    internal val lambda_3: @Composable AnimatedVisibilityScope.() -> Unit = {
        TvxLoadingIndicator(modifier = Modifier.padding(start = MaterialTheme.spacing.tiny))
    }
}
