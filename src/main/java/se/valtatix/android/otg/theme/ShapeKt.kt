/*
 * Defines Material3 small, medium and large shapes with 4, 12 and 18 dp corners, plus two shapes
 * whose corners are given in percent.
 */
@file:JvmName("ShapeKt")

package se.valtatix.android.otg.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(12.dp),
    large = RoundedCornerShape(18.dp),
)

/**
 * An Int argument is a percent of the shorter side. At 50 the corners meet, giving a circle or
 * pill ends.
 */
val circleShape = RoundedCornerShape(50)

/**
 * Corners are 12 percent of the shorter side, so they scale with size. A 100 dp tall box gets 12
 * dp corners.
 */
val roundedRectangleShape = RoundedCornerShape(12)
