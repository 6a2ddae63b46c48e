package se.valtatix.android.otg.services

import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import se.valtatix.android.otg.features.omni.main.OmniMainFilter
import se.valtatix.android.otg.features.omni.main.OmniMainViewModel
import se.valtatix.android.otg.settings.SettingsUi
import se.valtatix.android.otg.touch

/** I4: "Choose assignee", opened the first time from a swiped ticket, lists the ticket's members; a tap on one assigns the ticket. */
class OmniAssigneeTest : ServiceScreens() {
    @Test
    fun `the first Choose assignee lists the ticket's members and a tap on one assigns the ticket`() {
        open<OmniMainViewModel>("Tickets", "omni_main")
        waitFor { texts(main.window.decorView).contains("Helga Jonsson") }
        // A finger drawn from the row's right edge most of the way to its left.
        val root = main.window.decorView
        val y = nodes(root).first { it.texts().contains("Helga Jonsson") }.boundsInWindow.center.y
        val down = SystemClock.uptimeMillis()
        for (step in 0..10) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, root.width * (0.9f - 0.08f * step), y, 0))
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
            SettingsUi.idle()
        }
        touch("Assign to someone else")
        touch("Cecilia Ek")
        waitFor { api.fetchTickets(0, 10, OmniMainFilter.all).any { it.key.key == "omniticket-100001" && it.assignee?.key == "extension-3" } }
    }
}
