@file:JvmName("ShapeKt")

package se.valtatix.android.otg.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(18.dp),
)

val CircleShape = RoundedCornerShape(50)

/**
 * Percent, not dp: 12 percent of a 50dp-tall shape gives 6dp corners.
 */
val RoundedRectangleShape = RoundedCornerShape(12)
