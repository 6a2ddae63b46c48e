package se.valtatix.android.otg.shared.view

import android.content.Context
import android.util.AttributeSet

/**
 * Shows a statistics time given in seconds as "mm:ss". setText(Float) is also the "text" property
 * StatisticsUtils animates.
 */
class ValtatixStatisticsTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ValtatixTextView(context, attrs) {

    fun setText(seconds: Float) {
        text = ValtatixTimeCounter.format(seconds.toInt())
    }
}
