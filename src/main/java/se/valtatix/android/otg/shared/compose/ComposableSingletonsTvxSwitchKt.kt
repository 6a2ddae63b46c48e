/*
 * Holds one empty composable lambda, created once as an object field.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.runtime.Composable

object `ComposableSingletons$TvxSwitchKt` {

    // Empty composable content.
    internal val lambda_1: @Composable () -> Unit = {
    }
}
