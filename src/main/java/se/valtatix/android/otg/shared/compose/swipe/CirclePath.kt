package se.valtatix.android.otg.shared.compose.swipe

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.hypot

/**
 * A circle growing from the side the swipe starts on (the left when isRtl, else the right); at
 * progress 1 it covers the whole box.
 */
class CirclePath(private val progress: Float, private val isRtl: Boolean) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val origin = Offset(if (isRtl) 0f else size.width, size.height / 2)
        val radius = hypot(size.width, size.height / 2) * progress
        return Outline.Generic(Path().apply { addOval(Rect(center = origin, radius = radius)) })
    }
}
