/*
 * Builds the AnimatedContent transition for a Boolean-keyed icon, fading the new content in while
 * the old content fades out at the same time.
 */
package se.valtatix.android.otg.features.queue.main

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith

private object MarkAsHandledIconTransform : (@JvmSuppressWildcards AnimatedContentTransitionScope<Boolean>) -> ContentTransform {
    override fun invoke(scope: @JvmSuppressWildcards AnimatedContentTransitionScope<Boolean>): ContentTransform {
        // Fade-out runs 100 ms longer than fade-in (350 ms against 250 ms), so the old icon
        // lingers briefly.
        return fadeIn(animationSpec = tween(durationMillis = 250)) togetherWith
            fadeOut(animationSpec = tween(durationMillis = 350))
    }
}
