/*
 * Builds a DisposableEffect body that does no setup work; on disposal it stops the service started
 * with the view model's media player intent.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import se.valtatix.android.otg.ValtatixApplication

@Suppress("FunctionName")
private fun MediaPlayerServiceDisposer(viewModel: WaitingSoundViewModel): DisposableEffectScope.() -> DisposableEffectResult =
    {
        object : DisposableEffectResult {
            override fun dispose() {
                // The safe call skips stopping when no application instance exists.
                ValtatixApplication.instance?.stopService(viewModel.mediaPlayerIntent)
            }
        }
    }
