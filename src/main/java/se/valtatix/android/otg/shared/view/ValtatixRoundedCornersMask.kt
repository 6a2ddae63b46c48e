/*
 * On every draw, fills the corners outside a rounded rectangle with the app background colour; a
 * subclass changes only cornerRatio, as the rectangular mask does.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import se.valtatix.android.otg.R

/**
 * Laid over an image, paints the area outside a rounded square in the background colour so the
 * image underneath looks rounded.
 */
open class ValtatixRoundedCornersMask @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Read through the open getter at draw time, so a subclass override takes effect.
     */
    protected open val cornerRatio = ValtatixRoundedCornersView.CORNER_RATIO

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = ContextCompat.getColor(context, R.color.app_background)
        val radius = minOf(width, height) * cornerRatio
        path.reset()
        // With EVEN_ODD the area covered by both the full rectangle and the rounded one is left
        // unpainted, so only the four corner pieces are filled.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        canvas.drawPath(path, paint)
    }
}
