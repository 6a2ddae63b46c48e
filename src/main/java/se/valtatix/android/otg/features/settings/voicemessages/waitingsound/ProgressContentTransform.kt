/*
 * Supplies the AnimatedContent transition for a Boolean progress state. The new content fades in
 * over 1250 ms while the old fades out over 1350 ms. This crossfade is five times slower than the
 * play button's, and the old content still ends 100 ms after the fade-in.
 */
package se.valtatix.android.otg.features.settings.voicemessages.waitingsound

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalAnimationApi::class)
@Suppress("FunctionName")
private fun ProgressContentTransform(): AnimatedContentTransitionScope<MutableState<Boolean>>.() -> ContentTransform =
    {
        fadeIn(animationSpec = tween(1250)) with fadeOut(animationSpec = tween(1350))
    }
