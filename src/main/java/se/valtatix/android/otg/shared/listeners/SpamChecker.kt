package se.valtatix.android.otg.shared.listeners

import android.os.SystemClock
import android.view.View

/**
 * A click listener that runs its action once for a burst of taps: clicks that follow the last
 * handled one within interval milliseconds are dropped.
 */
class SpamChecker(private val interval: Long = 1000L, private val action: (View) -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < interval) return
        lastClick = now
        action(v)
    }
}
