/*
 * Adds a pulsing placeholder to any modifier chain: a light grey gradient behind the content with
 * 4dp rounded corners. The gradient appears only while isLoading is true. Its opacity is animated
 * with a transition that repeats forever. When isLoading is false, no background is added.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.appLightGrey

fun Modifier.skeletonLoading(isLoading: Boolean = true): Modifier {
    return composed {
        composed {
            // The transition is set up on every composition, whether or not isLoading is true.
            val infiniteTransition = rememberInfiniteTransition()
            // Alpha goes from 0.4 up to 1 over 600ms with LinearOutSlowInEasing, then goes back
            // down, so one full pulse takes 1200ms. This alpha multiplies the gradient's own
            // alphas of 0.7 and 0.5, so their opacity moves between 0.28 and 0.7, and between 0.2
            // and 0.5.
            val alpha by infiniteTransition.animateFloat(
                initialValue = 0.4f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 600, easing = LinearOutSlowInEasing),
                    repeatMode = RepeatMode.Reverse
                )
            )
            val brush = if (isLoading) {
                Brush.linearGradient(
                    listOf(
                        MaterialTheme.colorScheme.appLightGrey.copy(alpha = 0.7f),
                        MaterialTheme.colorScheme.appLightGrey.copy(alpha = 0.5f),
                    )
                )
            } else null
            // A null brush means the receiver is returned unchanged, so nothing is drawn when
            // isLoading is false.
            if (brush == null) this else then(
                background(
                    brush = brush,
                    shape = RoundedCornerShape(4.dp),
                    alpha = alpha
                )
            )
        }
    }
}
