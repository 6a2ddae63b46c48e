package se.valtatix.android.otg.shared.ktextensions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View

fun Boolean.toVisibleOrGone() = if (this) View.VISIBLE else View.GONE

fun Boolean.toVisibleOrInvisible() = if (this) View.VISIBLE else View.INVISIBLE

fun View.setVisibilityBy(visible: Boolean) {
    visibility = visible.toVisibleOrGone()
}

/**
 * Clicks that follow the last handled one within interval milliseconds are dropped, so a double
 * tap doesn't run the action twice.
 */
fun View.setSafeOnClickListener(interval: Int = 1000, onSafeClick: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        if (SystemClock.elapsedRealtime() - lastClickTime < interval) return@setOnClickListener
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeClick(it)
    }
}

/** Scales the view from fromPercentage down to collapseToPercentage of its size. */
fun View.collapseXY(collapseToPercentage: Float = 0f, fromPercentage: Float = 1f, durationInMs: Long = 200L): Animator =
    AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(this@collapseXY, View.SCALE_X, fromPercentage, collapseToPercentage),
            ObjectAnimator.ofFloat(this@collapseXY, View.SCALE_Y, fromPercentage, collapseToPercentage)
        )
        duration = durationInMs
    }

/** Scales the view from fromScale up to its full size, after startDelayInMs. */
fun View.expandXY(startDelayInMs: Long = 0L, fromScale: Float = 0f, durationInMs: Long = 200L): Animator =
    AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(this@expandXY, View.SCALE_X, fromScale, 1f),
            ObjectAnimator.ofFloat(this@expandXY, View.SCALE_Y, fromScale, 1f)
        )
        startDelay = startDelayInMs
        duration = durationInMs
    }

fun View.rotate(toDegrees: Float, durationInMs: Long) {
    animate().rotation(toDegrees).setDuration(durationInMs).start()
}

/** Fades the drawable's tint from fromColor to toColor. */
fun Drawable.colorTransition(fromColor: Int, toColor: Int, durationMillis: Long): Animator =
    ValueAnimator.ofArgb(fromColor, toColor).apply {
        duration = durationMillis
        addUpdateListener { setTint(it.animatedValue as Int) }
    }
