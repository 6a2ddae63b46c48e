/*
 * Draws one rounded rectangle over the whole view, filled or as a one-dp border; its CORNER_RATIO
 * also sets the corner size of the other rounded views.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A rounded square in one colour, filled or (outlined) drawn as its border only; used behind
 * icons and queue positions.
 */
class ValtatixRoundedCornersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Light grey until setColor is called.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFCCCCCC.toInt() }
    private val rect = RectF()

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setOutlined(outlined: Boolean) {
        paint.style = if (outlined) Paint.Style.STROKE else Paint.Style.FILL
        // One dp: with density 2 the stroke is 2 px.
        paint.strokeWidth = resources.displayMetrics.density
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the stroke is inset so the border is not cut by the view edges; a 2 px stroke draws
        // from 1 to width − 1.
        val inset = if (paint.style == Paint.Style.STROKE) paint.strokeWidth / 2 else 0f
        rect.set(inset, inset, width - inset, height - inset)
        val radius = minOf(width, height) * CORNER_RATIO
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    companion object {
        /**
         * The radius as a fraction of the shorter side.
         */
        const val CORNER_RATIO = 0.3f
    }
}
