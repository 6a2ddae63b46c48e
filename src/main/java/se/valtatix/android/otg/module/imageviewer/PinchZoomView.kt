package se.valtatix.android.otg.module.imageviewer

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

/**
 * Zooms its content with two fingers (1x to 4x), pans it while zoomed, and reports single taps to
 * its tap listeners. restore() shows the content unzoomed again.
 */
class PinchZoomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun interface OnTapListener {
        fun onTap(view: PinchZoomView, info: TapInfo): Boolean
    }

    /** Where the tap was, in this view's coordinates. */
    class TapInfo(val x: Float, val y: Float)

    private val tapListeners = mutableListOf<OnTapListener>()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            apply(content()?.translationX ?: 0f, content()?.translationY ?: 0f)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean =
            tapListeners.any { it.onTap(this@PinchZoomView, TapInfo(e.x, e.y)) }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= MIN_SCALE) return false
            val child = content() ?: return false
            apply(child.translationX - distanceX, child.translationY - distanceY)
            return true
        }
    })

    fun addOnTapListener(listener: OnTapListener) {
        tapListeners.add(listener)
    }

    fun restore() {
        scale = MIN_SCALE
        apply(0f, 0f)
    }

    private fun content() = if (childCount > 0) getChildAt(0) else null

    /** Scales the content and moves it by at most how far the zoom lets it go past each edge. */
    private fun apply(translationX: Float, translationY: Float) {
        val child = content() ?: return
        child.scaleX = scale
        child.scaleY = scale
        val maxX = width * (scale - 1) / 2
        val maxY = height * (scale - 1) / 2
        child.translationX = translationX.coerceIn(-maxX, maxX)
        child.translationY = translationY.coerceIn(-maxY, maxY)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = ev.pointerCount > 1 || scale > MIN_SCALE

    // The detectors see every touch, also those the content handles itself. While this view would take the touch
    // from its content (two fingers down, or zoomed), the parents (a pager) leave it to this view.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        parent?.requestDisallowInterceptTouchEvent(onInterceptTouchEvent(ev))
        scaleDetector.onTouchEvent(ev)
        gestureDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent) = true

    companion object {
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 4f
    }
}
