/*
 * Animates its layout params' height (or width) between 0 and the measured content size. expand
 * measures the content, sets the size to 0, shows the view and grows it to that size, then
 * switches to WRAP_CONTENT. collapse shrinks it from the current size to 0, then hides it and
 * restores WRAP_CONTENT. Only one animator runs at a time, and a new animation drops the old one's
 * end step. The listener is told when expansion starts, when it ends and when collapse ends.
 */
package se.valtatix.android.otg.module.expandableview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Content that opens and closes by growing from nothing to its full height (or width, with
 * HORIZONTAL orientation) and back. It starts closed.
 */
class ValtatixExpandableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class Orientation { VERTICAL, HORIZONTAL }

    var orientation = Orientation.VERTICAL

    var isExpanded = false
        private set

    private var listener: ValtatixExpandableInterface? = null

    private var animator: ValueAnimator? = null

    init {
        visibility = View.GONE
    }

    fun setListener(listener: ValtatixExpandableInterface?) {
        this.listener = listener
    }

    fun toggleExpandCollapse() = if (isExpanded) collapse() else expand()

    fun expand() {
        // Repeated calls are ignored, as they are for collapse.
        if (isExpanded) return
        isExpanded = true
        val parentView = parent as? View
        // The parent's inner width, or 0 when there is no parent or it is not laid out yet.
        val available = parentView?.let { it.width - it.paddingLeft - it.paddingRight } ?: 0
        // When vertical, the width is capped at the parent's inner width so that wrapping content
        // measures to the height it will really take. For example, a 400 px parent with 16 px side
        // padding gives AT_MOST 368. Otherwise the width is unconstrained.
        val widthSpec = if (orientation == Orientation.VERTICAL && available > 0)
            MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST)
        else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val target = if (orientation == Orientation.VERTICAL) measuredHeight else measuredWidth
        setSize(0)
        visibility = View.VISIBLE
        listener?.onStartExpanding(this)
        animateSize(0, target) {
            // Goes back to WRAP_CONTENT so that later content changes resize the view.
            setSize(ViewGroup.LayoutParams.WRAP_CONTENT)
            listener?.onExpanded(this)
        }
    }

    fun collapse() {
        if (!isExpanded) return
        isExpanded = false
        // Starts from the current size, so collapsing in the middle of an expansion shrinks from
        // the partial size.
        animateSize(if (orientation == Orientation.VERTICAL) height else width, 0) {
            visibility = View.GONE
            setSize(ViewGroup.LayoutParams.WRAP_CONTENT)
            listener?.onCollapsed()
        }
    }

    private fun setSize(size: Int) {
        // Without layout params, for example before the view is added to a parent, no size is set.
        layoutParams?.let {
            if (orientation == Orientation.VERTICAL) it.height = size else it.width = size
            layoutParams = it
        }
    }

    private fun animateSize(from: Int, to: Int, onEnd: () -> Unit) {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd; otherwise
        // an interrupted collapse could hide the view after a new expand had begun.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = ValueAnimator.ofInt(from, to).apply {
            duration = ANIMATION_DURATION
            addUpdateListener { setSize(it.animatedValue as Int) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = onEnd()
            })
        }
        animator?.start()
    }

    companion object {
        private const val ANIMATION_DURATION = 200L
    }
}
