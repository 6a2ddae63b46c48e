package se.valtatix.android.otg

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock
import se.valtatix.android.otg.settings.SettingsUi

/**
 * A finger's tap on the middle of [view] where it shows on screen: its window's root takes the touch, so a view
 * of no size, or one drawn under another, does not get it.
 */
fun touch(view: View) {
    check(view.isShown && view.width > 0 && view.height > 0) { "$view shows nothing to tap (${view.width} x ${view.height} px)" }
    val at = IntArray(2).also(view::getLocationInWindow)
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }
    // A list takes the tap once its row has shown pressed (not idleFor: it never ends while an infinite Compose animation runs).
    ShadowSystemClock.advanceBy(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 1L))
    SettingsUi.idle()
}
