/*
 * Supplies the AnimatedContent transition for the play button's control state. Incoming content
 * fades in over 250 ms while outgoing content fades out over 350 ms. The two fades overlap, and
 * the old content lingers 100 ms after the new one is fully shown.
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
private fun PlayButtonContentTransform(): AnimatedContentTransitionScope<MutableState<PlayButtonControlState>>.() -> ContentTransform =
    {
        fadeIn(animationSpec = tween(250)) with fadeOut(animationSpec = tween(350))
    }
