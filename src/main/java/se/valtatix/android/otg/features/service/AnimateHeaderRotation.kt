/*
 * Animates a header's rotation toward the value for its item's current collapsed state. The 150 ms
 * tween matches the delay in toggleCollapsedAfterDelay.
 */
package se.valtatix.android.otg.features.service

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import se.valtatix.android.otg.features.service.model.PBXViewModel

/**
 * Animate the header rotation to match the collapsed state of the item
 */
internal suspend fun animateHeaderRotation(pbxViewModel: PBXViewModel, serviceItem: ServiceItem, rotation: State<Animatable<Float, AnimationVector1D>>) {
    val target = rotation.value

    // The target angle comes from whether the view model reports this item as collapsed.
    val rotationDependingOnExpanded = pbxViewModel.isCollapsed(serviceItem).rotationDependingOnExpanded()
    // 75 * 2 gives a 150 ms duration.
    target.animateTo(rotationDependingOnExpanded, animationSpec = tween(durationMillis = 75 * 2, easing = LinearOutSlowInEasing))
}
