/*
 * Stacks a horizontal progress bar over a centred subtitle in a vertical layout. Progress,
 * indeterminate mode, tint, subtitle text and colour are plain properties that delegate to the two
 * child views.
 */
package se.valtatix.android.otg.shared.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar

/**
 * A progress bar (0 to 100) with a subtitle under it, e.g. a service level and the threshold it
 * is measured against.
 */
class ValtatixProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Fixed to 0..100, so progress values are percentages.
     */
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    private val subTitleView = ValtatixTextView(context).apply { gravity = Gravity.CENTER_HORIZONTAL }

    init {
        orientation = VERTICAL
        // Added in this order, so the bar sits above the subtitle.
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(subTitleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    var isIndeterminate: Boolean
        get() = bar.isIndeterminate
        set(value) {
            bar.isIndeterminate = value
        }

    /** Also the "progress" property that StatisticsUtils animates. */
    var progress: Int
        get() = bar.progress
        set(value) {
            bar.progress = value
        }

    var subTitle: CharSequence?
        get() = subTitleView.text
        set(value) {
            subTitleView.text = value
        }

    fun setTintColor(color: Int) {
        // Both tints are set, so the colour holds whether or not the bar is indeterminate.
        bar.progressTintList = ColorStateList.valueOf(color)
        bar.indeterminateTintList = ColorStateList.valueOf(color)
    }

    fun setTitleTextColor(color: Int) = subTitleView.setTextColor(color)
}
