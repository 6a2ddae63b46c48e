package se.valtatix.android.otg.shared.view

import android.content.Context
import android.util.AttributeSet
import java.util.Date
import se.valtatix.android.otg.shared.utils.DateFormatHelper

/**
 * Shows the time since a start date ("mm:ss", or "h:mm:ss" past an hour) and updates it every
 * second until stopTimer. While stopped it shows whatever text it is given.
 */
class ValtatixTimeCounter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ValtatixTextView(context, attrs) {

    private var startDate: Date? = null

    private val tick = object : Runnable {
        override fun run() {
            val start = startDate ?: return
            text = format(((System.currentTimeMillis() - start.time) / 1000).toInt())
            postDelayed(this, 1000)
        }
    }

    /** Starts counting from startDate; null stops the counter. */
    fun setStartDate(startDate: Date?) {
        stopTimer()
        this.startDate = startDate
        if (startDate != null) tick.run()
    }

    fun stopTimer() {
        startDate = null
        removeCallbacks(tick)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(tick)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (startDate != null) tick.run()
    }

    companion object {
        /** Negative durations (a start date ahead of the clock) show as 00:00. */
        fun format(seconds: Int): String =
            DateFormatHelper.Duration(maxOf(seconds, 0)).getString(DateFormatHelper.Duration.FormatType.COLON).trim()
    }
}
