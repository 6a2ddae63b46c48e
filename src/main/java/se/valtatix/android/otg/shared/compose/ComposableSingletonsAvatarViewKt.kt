package se.valtatix.android.otg.shared.compose

import androidx.compose.runtime.Composable
import com.skydoves.landscapist.animation.crossfade.CrossfadePlugin
import com.skydoves.landscapist.components.ImagePluginComponent

/**
 * Held in an object, so every call site reuses one lambda instance instead of building a new one
 * each time.
 */
object `ComposableSingletons$AvatarViewKt` {

    // Image component plugins: crossfade the loaded image in over 150 ms.
    internal val lambda_1: @Composable ImagePluginComponent.() -> Unit = {
        +CrossfadePlugin(150)
    }
}
