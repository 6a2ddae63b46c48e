/*
 * Holds reusable composable lambdas that capture no state: a small top spacer for lazy list items,
 * two empty content slots, two small start-padding spacers and three loading indicators for
 * animated-visibility content.
 */
package se.valtatix.android.otg.features.omni.ticket

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.valtatix.android.otg.shared.compose.TvxLoadingIndicator
import se.valtatix.android.otg.theme.spacing

object `ComposableSingletons$OmniTicketScreenKt` {
    /**
     * Runs in a lazy list item scope, where the empty Spacer's top padding adds a gap equal to the
     * theme's tiny spacing.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(top = MaterialTheme.spacing.tiny))
    }

    /**
     * Emits nothing, so it can fill a required composable slot without drawing anything.
     */
    internal val lambda_2: @Composable () -> Unit = {}

    internal val lambda_3: @Composable () -> Unit = {}

    internal val lambda_4: @Composable () -> Unit = {
        Spacer(Modifier.padding(start = MaterialTheme.spacing.small))
    }

    internal val lambda_5: @Composable () -> Unit = {
        Spacer(Modifier.padding(start = MaterialTheme.spacing.small))
    }

    /**
     * The AnimatedVisibilityScope receiver lets it serve as AnimatedVisibility content, showing
     * the loading indicator.
     */
    internal val lambda_6: @Composable AnimatedVisibilityScope.() -> Unit = {
        TvxLoadingIndicator()
    }

    internal val lambda_7: @Composable AnimatedVisibilityScope.() -> Unit = {
        TvxLoadingIndicator()
    }

    internal val lambda_8: @Composable AnimatedVisibilityScope.() -> Unit = {
        TvxLoadingIndicator()
    }
}
