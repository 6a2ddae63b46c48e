/*
 * Drives the services tab against the server its base class provides: it signs in, opens the
 * Support queue, taps a call row and checks the call's detail screen. Each step waits for what the
 * step before it puts on screen, so the order cannot change. The last check reads the mark back
 * from the server's queue call records, not from the screen.
 */
package se.valtatix.android.otg.services

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import se.valtatix.android.otg.R
import se.valtatix.android.otg.touchText
import se.valtatix.android.otg.SignedIn
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.activity.MainActivity
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.features.queue.main.QueueCallDetailsFragment
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.windowPosition
import se.valtatix.api.internal.entity.QueueEntityKey
import se.valtatix.api.internal.util.RequestConfig

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class QueueCallDetailsTest : ContactsTab.Server() {
    @Test
    fun `a queue call opens its details with its unknown caller's number and a missed call is marked handled on the server`() {
        // The session starts before the activity is built.
        SignedIn.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_services, null, main)
        waitUntil { texts(main.window.decorView).contains("Support") }
        touchText("Support")
        waitUntil { texts(main.window.decorView).any { "555" in it } }
        // If more than one text holds "555", the first one found is tapped.
        touchText(texts(main.window.decorView).first { "555" in it })

        // The detail counts as open only when it is the last fragment and has a view, which the
        // next line takes.
        waitUntil { (main.supportFragmentManager.fragments.lastOrNull() as? QueueCallDetailsFragment)?.view != null }
        val view = main.supportFragmentManager.fragments.last().requireView()
        // The caller is no contact: the title shows the number.
        val title = view.findViewById<View>(R.id.call_detail_top_view).findViewById<TextView>(R.id.title)
        // startsWith lets the title carry text after the number.
        waitUntil(5) { title.text.startsWith("+46705550124") }
        // The caller row keeps the rows' side margin: its avatar does not start at the screen's edge.
        assertTrue(windowPosition(view.findViewById<View>(R.id.call_detail_top_view).findViewById(R.id.avatar_view))[0] > 0)
        // A lambda, so each call finds the button in the view as it is at that moment.
        val handle = { view.findViewById<TextView>(R.id.queue_mark_as_handled_btn) }
        waitUntil { handle()?.visibility == View.VISIBLE }
        // The title in the button's row reads the missed-call string.
        assertEquals(main.getString(R.string.call_missed), (handle().parent as View).findViewById<TextView>(R.id.title).text)

        touch(handle())
        touch((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // The second item of the returned pair is the list of queue-1's records for the caller's
        // number.
        val records = { ValtatixApplication.apiClient.getQueueCallRecords(QueueEntityKey.fromString("queue-1"), null, null,
            "+46705550124", RequestConfig(RequestConfig.RequestParam.ALL)).blockingGet().second }
        // single() needs exactly one record for the number, and orEmpty() counts null actions as
        // none.
        waitUntil { records().single().actions.orEmpty().isNotEmpty() }
    }
}
