/*
 * Holds one composable lambda, run within an AnimatedVisibilityScope, that only draws
 * LoadingRecords; the object keeps it as a single shared instance.
 */
package se.valtatix.android.otg.features.history.historydetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import se.valtatix.android.otg.features.history.LoadingRecords

object `ComposableSingletons$HistoryDetailsScreenKt` {

    // Loading indicator content shown inside AnimatedVisibility
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingRecords()
    }
}
