/*
 * Wraps caller content in a Material 3 swipe-to-dismiss box whose start and end sides are each
 * driven by an optional SwipeActionsConfig. When a swipe reaches a direction, that side's
 * onDismiss runs, and its stayDismissed decides whether the row stays dismissed. The dismiss
 * distance is a config threshold scaled by the measured width. A separate collector turns live
 * progress into a shared pending direction, which fires a haptic pulse and switches the background
 * icon to the config's tint.
 */
package se.valtatix.android.otg.shared.compose.swipe

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource

import se.valtatix.android.otg.theme.appIcon
import se.valtatix.android.otg.theme.appSuperLightGrey

/**
 * Wraps [content] in a swipe-to-dismiss box with optional start and end actions.
 */
@Composable
fun SwipeActions(
    modifier: Modifier = Modifier,
    startActionsConfig: SwipeActionsConfig? = null,
    endActionsConfig: SwipeActionsConfig? = null,
    content: @Composable (state: SwipeToDismissBoxState) -> Unit,
) {
    BoxWithConstraints(
        modifier = modifier,
    ) {
        // Width in pixels from the incoming constraints; it scales the fractional thresholds into
        // the distance the positional threshold returns.
        val boxWidth = constraints.maxWidth.toFloat()
        val boxHeight = constraints.maxHeight.toFloat()

        // Direction whose threshold the current drag has passed, or null; only the progress
        // collector writes it, and the haptic effect and icon tint read it.
        val willDismissDirection = remember { mutableStateOf<SwipeToDismissBoxValue?>(null) }

        // Keyed on both configs and the scope so a new config yields a new callback; a side
        // without a config runs nothing and returns false.
        val confirmValueChange = remember(startActionsConfig, this, endActionsConfig) {
            {
                    value: SwipeToDismissBoxValue ->
                var stayDismissed = false

                // Returning false rejects the target value, so the box animates back to settled;
                // returning true leaves the row dismissed.
                when (value) {
                    SwipeToDismissBoxValue.StartToEnd -> {
                        startActionsConfig?.let {
                            it.onDismiss()
                            stayDismissed = it.stayDismissed
                        }
                    }
                    SwipeToDismissBoxValue.EndToStart -> {
                        endActionsConfig?.let {
                            it.onDismiss()
                            stayDismissed = it.stayDismissed
                        }
                    }
                    SwipeToDismissBoxValue.Settled -> {
                    }
                }
                stayDismissed
            }
        }

        // The start config wins whenever present, then the end config, else the full width.
        // Example: threshold 0.4 and width 1000 px gives 400 px. The distance argument is ignored.
        val positionalThreshold = remember(startActionsConfig, boxWidth, this, endActionsConfig) {
            {
                    _: Float ->
                if (startActionsConfig != null) {
                    startActionsConfig.threshold * boxWidth
                } else if (endActionsConfig != null) {
                    endActionsConfig.threshold * boxWidth
                } else
                    boxWidth
            }
        }

        val state = rememberSwipeToDismissBoxState(
            confirmValueChange = confirmValueChange,
            positionalThreshold = positionalThreshold,
        )

        LaunchedEffect(Unit) {
            // Progress of exactly 0 or 1 clears the pending direction. Otherwise the threshold of
            // the current swipe direction is checked. A missing config defaults its threshold to 0,
            // so any progress past zero counts for that side.
            snapshotFlow { state.progress }
                .collect {
                    // Example: swiping start to end with a start threshold of 0.3, progress 0.5
                    // sets StartToEnd; dropping back to 0.2 sets null again.
                    val dismissDirection = when {
                        it == 1.0f || it == 0.0f -> null
                        state.dismissDirection == SwipeToDismissBoxValue.StartToEnd &&
                            it > (startActionsConfig?.threshold ?: 0.0f) -> SwipeToDismissBoxValue.StartToEnd
                        state.dismissDirection == SwipeToDismissBoxValue.EndToStart &&
                            it > (endActionsConfig?.threshold ?: 0.0f) -> SwipeToDismissBoxValue.EndToStart
                        else -> null
                    }
                    // Writing an unchanged value does not restart the haptic effect, since that
                    // effect is keyed on this value.
                    willDismissDirection.value = dismissDirection
                }
        }

        val haptic = LocalHapticFeedback.current
        // Restarts on each change of the pending direction, so one pulse fires when a threshold is
        // crossed into a direction, not while the drag keeps moving past it.
        LaunchedEffect(willDismissDirection.value) {
            if (willDismissDirection.value != null)
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }

        // The background sits under the sliding content; its clip shape and icon follow the
        // state's current dismiss direction.
        SwipeToDismissBox(
            state = state,
            backgroundContent = {
                val progress = 1.0f
                val direction = state.dismissDirection
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(
                            CirclePath(
                                progress = progress,
                                isRtl = direction == SwipeToDismissBoxValue.StartToEnd,
                            )
                        )
                        .background(MaterialTheme.colorScheme.appSuperLightGrey),
                    contentAlignment = Alignment.TopStart,
                ) {

                    // The icon sits on the side the swipe uncovers: start for a start-to-end
                    // swipe, end otherwise.
                    val boxAlignment =
                        if (direction == SwipeToDismissBoxValue.StartToEnd) Alignment.CenterStart else Alignment.CenterEnd

                    // Full height with aspect ratio 1 makes a square icon slot as tall as the row.
                    Box(
                        modifier = Modifier
                            .align(boxAlignment)
                            .fillMaxHeight()
                            .aspectRatio(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        when (direction) {
                            SwipeToDismissBoxValue.StartToEnd -> {
                                startActionsConfig?.let {
                                    // The tint switches from the theme's icon color to the
                                    // config's iconTint once the pending direction is set.
                                    Image(
                                        painter = painterResource(id = it.icon),
                                        contentDescription = null,
                                        colorFilter = ColorFilter.tint(
                                            color = if (willDismissDirection.value != null) it.iconTint else MaterialTheme.colorScheme.appIcon
                                        )
                                    )
                                }
                            }
                            SwipeToDismissBoxValue.EndToStart -> {
                                endActionsConfig?.let {
                                    Image(
                                        painter = painterResource(id = it.icon),
                                        contentDescription = null,
                                        colorFilter = ColorFilter.tint(
                                            color = if (willDismissDirection.value != null) it.iconTint else MaterialTheme.colorScheme.appIcon
                                        )
                                    )
                                }
                            }
                            // With no swipe direction, no icon is drawn.
                            SwipeToDismissBoxValue.Settled -> {
                            }
                        }
                    }
                }
            }
        ) {
            // The content receives the same state, so it can react to the swipe as it happens.
            content(state)
        }
    }
}
