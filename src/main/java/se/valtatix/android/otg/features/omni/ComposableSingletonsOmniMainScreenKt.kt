/*
 * Holds two composable lambdas as shared single instances: a loading-records view drawn with the
 * app background settings, and a full-width divider.
 */
package se.valtatix.android.otg.features.omni

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.valtatix.android.otg.features.history.LoadingRecords
import se.valtatix.android.otg.shared.compose.TvxDivider
import se.valtatix.android.otg.theme.getAppBackgroundSettings

// Shared composable lambdas used by OmniMainScreen.
object `ComposableSingletons$OmniMainScreenKt` {

    /**
     * The AnimatedVisibilityScope receiver lets this lambda be passed directly as the content of
     * an AnimatedVisibility block.
     */
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingRecords(MaterialTheme.colorScheme.getAppBackgroundSettings())
    }

    internal val lambda_2: @Composable () -> Unit = {
        TvxDivider(Modifier.fillMaxWidth())
    }
}
