/*
 * Lists the preset avatar sizes and maps each preset to a text style, an avatar diameter and the
 * outer and inner sizes of the availability marker. Every function is an exhaustive when over the
 * presets, so a new preset needs a branch in all four.
 */
package se.valtatix.android.otg.shared.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import se.valtatix.android.otg.theme.h3Regular
import se.valtatix.android.otg.theme.subtitle1Medium
import se.valtatix.android.otg.theme.subtitle2Regular

enum class AvatarViewSize {
    SMALL,
    DEFAULT,
    LARGE,
    CHAT,
    LISTITEM;

    /**
     * Composable because it reads theme typography; DEFAULT, CHAT and LISTITEM share h3Regular.
     */
    @Composable
    fun textStyle(): TextStyle {
        return when (this) {
            SMALL -> MaterialTheme.typography.subtitle2Regular
            DEFAULT -> MaterialTheme.typography.h3Regular
            LARGE -> MaterialTheme.typography.subtitle1Medium
            CHAT -> MaterialTheme.typography.h3Regular
            LISTITEM -> MaterialTheme.typography.h3Regular
        }
    }

    /**
     * Diameter of the avatar, for example 48 dp for DEFAULT and 18 dp for LISTITEM.
     */
    fun size(): Dp {
        return when (this) {
            SMALL -> 30.dp
            DEFAULT -> 48.dp
            LARGE -> 60.dp
            CHAT -> 36.dp
            LISTITEM -> 18.dp
        }
    }

    fun availabilityOuterSize(): Dp {
        return when (this) {
            SMALL -> 12.dp
            DEFAULT -> 14.dp
            LARGE -> 16.dp
            CHAT -> 12.dp
            LISTITEM -> 6.dp
        }
    }

    /**
     * Always smaller than the outer size of the same preset: the gap is 4 dp for SMALL, DEFAULT,
     * LARGE and CHAT, and 3 dp for LISTITEM.
     */
    fun availabilityInnerSize(): Dp {
        return when (this) {
            SMALL -> 8.dp
            DEFAULT -> 10.dp
            LARGE -> 12.dp
            CHAT -> 8.dp
            LISTITEM -> 3.dp
        }
    }
}
