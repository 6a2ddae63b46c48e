package se.valtatix.android.otg.shared.compose.swipe

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * One side of SwipeActions: swiping past threshold (a fraction of the row's width) runs onDismiss;
 * stayDismissed keeps the row swiped away instead of letting it snap back. The icon takes
 * iconTint once the swipe is past the threshold.
 */
data class SwipeActionsConfig(
    val threshold: Float,
    @DrawableRes val icon: Int,
    val iconTint: Color,
    val stayDismissed: Boolean,
    val onDismiss: () -> Unit,
)
