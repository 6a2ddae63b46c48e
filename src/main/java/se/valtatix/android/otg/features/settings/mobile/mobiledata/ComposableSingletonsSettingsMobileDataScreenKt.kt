package se.valtatix.android.otg.features.settings.mobile.mobiledata

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Single shared instance holding this screen's constant composable lambdas.
 */
internal object ComposableSingletonsSettingsMobileDataScreenKt {

    // Empty content of an AnimatedVisibility on the mobile data settings screen
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {}
}
