package se.valtatix.android.otg

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.services.nodes
import se.valtatix.android.otg.services.texts
import se.valtatix.android.otg.services.waitFor
import se.valtatix.android.otg.settings.SettingsUi

/** Where [view]'s top left corner stands in its window, in px: x, then y. */
fun windowPosition(view: View) = IntArray(2).also(view::getLocationInWindow)

/**
 * A finger's tap on the middle of [view] where it shows on screen: its window's root takes the touch, so a view
 * of no size, or one drawn under another, does not get it.
 */
fun touch(view: View) {
    check(view.isShown && view.width > 0 && view.height > 0) { "$view shows nothing to tap (${view.width} x ${view.height} px)" }
    val at = windowPosition(view)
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

/**
 * A finger drawn over [root] in ten steps, from [from] to [to] (x as a part of its width, y in px); [hold] steps more
 * at [to] before it lifts, so that a list stops there (Robolectric draws no frame, so a fling would never end).
 */
fun drag(root: View, from: Pair<Float, Float>, to: Pair<Float, Float>, hold: Int = 0) {
    val down = SystemClock.uptimeMillis()
    for (step in 0..10 + hold) {
        val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 + hold -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
        val part = minOf(step, 10) / 10f
        val x = root.width * (from.first + (to.first - from.first) * part)
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, from.second + (to.second - from.second) * part, 0))
        ShadowSystemClock.advanceBy(Duration.ofMillis(16))
        SettingsUi.idle()
    }
}

/** A finger's tap, as [touch], on the view under [root] that shows [word]: its text or its content description. */
fun touchWord(root: View, word: String) = touch(ContactsTab.shown(root, word))

/**
 * A finger's tap on the middle of the Compose node [find] picks, in the topmost window where it picks one, once the
 * node shows and stands still (a sheet slides in). Robolectric draws no window (its Surface is not valid), and Compose
 * lays out in its draw pass a change that leaves the window's size as it is (a list's new rows, a sheet sliding in, a
 * top-bar icon coming in): each wait lays the windows out as a device does for its next frame.
 */
fun touchNode(find: (View) -> SemanticsNode?) {
    var window: View? = null
    var at: Rect? = null
    var still = 0
    waitFor(20) {
        ContactsTab.roots().forEach { layOut(it); it.requestLayout() }
        ShadowSystemClock.advanceBy(Duration.ofMillis(16))
        val now = ContactsTab.roots().reversed().firstNotNullOfOrNull { w -> find(w)?.also { window = w }?.boundsInWindow }
        still = if (now != null && now.height > 0 && now == at) still + 1 else 0
        at = now
        still == 10
    }
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        window!!.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at!!.center.x, at!!.center.y, 0))
    }
    SettingsUi.idle()
}

/** A finger's tap on the Compose node showing [text], or an icon [text] describes. */
fun touchText(text: String) = touchNode { w ->
    nodes(w).firstOrNull { text in it.texts() || text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
}

private fun layOut(v: View) {
    if (v is ViewRootForTest) v.requestLayout() else (v as? ViewGroup)?.children?.forEach(::layOut)
}
