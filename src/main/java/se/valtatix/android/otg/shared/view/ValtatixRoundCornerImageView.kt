/*
 * Clips the image to a rounded rectangle whose radius scales with the shorter side, using
 * CORNER_RATIO from ValtatixRoundedCornersView.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view clipped to a rounded square. */
class ValtatixRoundCornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        // For a 100 by 60 view the radius is 60 × 0.3 = 18.
        val radius = minOf(width, height) * ValtatixRoundedCornersView.CORNER_RATIO
        path.reset()
        path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, Path.Direction.CW)
        // The clip is set before super.onDraw, so the image itself is drawn inside the rounded
        // path.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
