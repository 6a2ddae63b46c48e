package se.valtatix.android.otg.history

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import se.valtatix.android.otg.R
import se.valtatix.android.otg.ValtatixApplication
import se.valtatix.android.otg.contacts.ContactsTab
import se.valtatix.android.otg.contacts.ContactsTab.waitFor
import se.valtatix.android.otg.features.contact.ContactCardFragment
import se.valtatix.android.otg.features.history.HistoryFragment
import se.valtatix.android.otg.features.history.HistoryViewModel
import se.valtatix.android.otg.features.queue.main.QueueCallDetailsFragment
import se.valtatix.android.otg.services.texts
import se.valtatix.android.otg.touch
import se.valtatix.android.otg.touchWord

/** A queue call's detail (a tall screen shows the queue's calls) shows who answered it and its caller: the widgets button opens the call widgets, the name the contact card; a history call's detail shows the widgets too, all before any call. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class QueueCallCallerTest : ContactsTab.Server() {
    @Test
    fun `the caller's widgets button and name open the call widgets and the card`() {
        // Signed in fresh: no call made, the call widgets are those the cache loader fetches at the app's start.
        val main = ContactsTab.open(throughLoader = true).also { it.mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_services, null, it) }
        ContactsTab.click("Support")
        ContactsTab.click("+46709990001")
        val detail = waitFor("the call's detail") { ContactsTab.find<QueueCallDetailsFragment>(main.supportFragmentManager)?.view }
        // The call was answered: its row names the agent who answered it.
        ContactsTab.shown(ContactsTab.shown(detail, "Answered by").parent as View, "Björn D.")

        waitFor("the call widgets fetched") { ValtatixApplication.apiClient.cache.callWidgets.isNotEmpty() }
        touchWord(detail, "Call widgets")
        val sheet = waitFor("the widgets sheet") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals("Customer AB", sheet.findViewById<TextView>(R.id.option_title).text.toString())
        sheet.onBackPressed()

        touch(detail.findViewById(R.id.title_container))
        waitFor("the caller's card") { ContactsTab.find<ContactCardFragment>(main.supportFragmentManager)?.takeIf { it.isResumed } }

        // A history call's detail shows the widgets' word as well, with no call made.
        main.mainFragmentHandler.changeToFragmentAndSetTab(R.id.bottom_menu_item_history, null, main)
        val list = ContactsTab.routeViewModel<HistoryFragment, HistoryViewModel>(main, "history_screen")
        waitFor("the history list") { list.callRecords.value.isNotEmpty() }
        ContactsTab.find<HistoryFragment>(main.supportFragmentManager)!!.navHostController!!.navigate("history_details_screen/callrecord-1")
        waitFor("the detail's Call widgets") { "Call widgets" in texts(main.window.decorView) }
    }
}
