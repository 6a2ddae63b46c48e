/*
 * Turns an arrow toward an angle chosen from a group's expanded flag. The turn runs over 250 ms
 * with a decelerating curve.
 */
package se.valtatix.android.otg.features.contacts.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import se.valtatix.android.otg.module.telavoxadapter.grouped.RecyclerViewGroup

/**
 * Animates rotation arrow based on expansion state.
 */
internal suspend fun animateContactHeaderRotation(
    group: RecyclerViewGroup,
    rotation: State<Animatable<Float, AnimationVector1D>>,
    rotatedValue: Float
) {
    val animatable = rotation.value
    // The expanded flag is read once here, so a later toggle needs another call to change the
    // target.
    val target = rotatedValue.rotationDependingOnExpanded(group.isExpanded().value)
    // Suspends until the animation finishes. Starting another animateTo on the same Animatable
    // cancels this one, so a quick toggle redirects from the current angle.
    animatable.animateTo(
        targetValue = target,
        animationSpec = tween(
            durationMillis = 250,
            easing = LinearOutSlowInEasing
        )
    )
}
