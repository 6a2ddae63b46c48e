/*
 * An image view whose onDraw catches any Exception thrown while drawing and logs one fixed
 * message, so that frame draws nothing instead of crashing.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import se.valtatix.android.otg.shared.utils.log

/**
 * Catches exceptions thrown while drawing, such as when a recycled bitmap is used
 */
class SafeImageView : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            // The same text is logged for every exception type, and the exception itself is not
            // logged.
            log().error("Catch Canvas: trying to use a recycled bitmap")
        }
    }
}
